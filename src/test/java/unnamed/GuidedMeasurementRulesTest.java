package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the guided measurement and its evaluation rest on. */
@RunWith(RobolectricTestRunner.class)
public class GuidedMeasurementRulesTest {

    /** The arrival delay of the sweep, which places the microphone, is the peak position less the inverse sweep. */
    @Test
    public void deconvolutionFindsTheDelayOfTheSweep() {
        Context context = RuntimeEnvironment.getApplication();
        LogSweepGenerator sweep = LogSweepGenerator.getInstance(SavedMeasurementTest.SWEEP_SEC, 20, 20000, SavedMeasurementTest.SR, context);
        int delay = 4321;
        Measurement m = new Measurement("LIST_delay/FL_1");
        m.micInput = new double[delay + sweep.sweepBuffer.length];
        System.arraycopy(sweep.sweepBuffer, 0, m.micInput, delay, sweep.sweepBuffer.length);
        m.invSweep = Arrays.copyOf(sweep.inverseSweepBuffer, sweep.startMarkerPos + 1);
        ImpulseResponseCalc.calculate(m, SavedMeasurementTest.SR, context);
        // the sweep itself starts after the generator's 1 s lead-in
        assertEquals(delay + SavedMeasurementTest.SR, m.posMaxIr - (m.invSweep.length - 1), 2);
        assertEquals(SavedMeasurementTest.SR / 100, m.firstPeakFound);
    }

    /** T60 from the Schroeder curve of exponentially decaying noise with a known reverberation time. */
    @Test
    public void reverberationTimeOfADecay() {
        Context context = RuntimeEnvironment.getApplication();
        int sr = SavedMeasurementTest.SR;
        double t60 = 0.4;
        double[] ir = new double[sr * 2];
        Random random = new Random(3);
        int start = sr / 100;
        for (int i = start; i < ir.length; i++) {
            ir[i] = random.nextGaussian() * Math.pow(10, -3.0 * (i - start) / (t60 * sr));
        }
        SpectrumBuffer buffer = new SpectrumBuffer(ir, 0, context, sr, "decay");
        PitchCandidates analysis = AnalysisRunner.analyzeIr(context, Measurement.compressIr(Double.NaN, sr, 32, buffer, context),
                AnalysisRunner.computeCom(buffer, sr, 0, context), 5, 25, ValueType2.DB_VALUE, ValueType2.DB_VALUE, sr, "test");
        assertEquals(t60 * 1000, analysis.step, t60 * 1000 * 0.1);
    }

    /** Windowed impulse responses: high pass, low pass and band pass over log frequency. */
    @Test
    public void bandFilterGains() {
        assertEquals(1.0, BandFilter.gain(1000, 1000, 1003), 1e-9);
        assertEquals(0.0, BandFilter.gain(1000 / Math.pow(2, 1.0 / 3), 1000, 1003), 1e-9);
        assertEquals(0.5, BandFilter.gain(1000 * Math.pow(2, 0.5), 1000, 2001), 1e-9);
        assertEquals(0.0, BandFilter.gain(4000, 1000, 102), 1e-9);
        assertEquals(1.0, BandFilter.gain(1000, 1000, 1), 1e-9);
    }

    /** The microphone check finds the recorded sweep and cuts it out; a silent recording is an error. */
    @Test
    public void micCheckCutsTheSweepOrReportsNoSignal() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int sr = SavedMeasurementTest.SR;
        double[] sweep = LogSweepGenerator.getInstance(SavedMeasurementTest.SWEEP_SEC, 20, 20000, sr, activity).sweepBuffer;
        short[] recording = new short[sr / 2 + sweep.length];
        for (int i = 0; i < sweep.length; i++) recording[sr / 2 + i] = (short) (16000 * sweep[i]);
        MicCheckResult heard = new Measurement("LIST_mic/FL_1", Channel.FL, "#FF0000", SavedMeasurementTest.SWEEP_SEC, 20, 20000, sr)
                .checkMicSignal(recording, activity, 0);
        assertEquals(MicStatus.MIC_OK, heard.status);
        // the cut holds the whole sweep, which starts after the generator's 1 s lead-in
        int sweepStart = sr / 2 + sr, sweepEnd = sweepStart + (int) (SavedMeasurementTest.SWEEP_SEC * sr);
        assertTrue(heard.start + ".." + (heard.start + heard.length), heard.start <= sweepStart && heard.start + heard.length >= sweepEnd);

        MicCheckResult silence = new Measurement("LIST_mic/FL_2", Channel.FL, "#FF0000", SavedMeasurementTest.SWEEP_SEC, 20, 20000, sr)
                .checkMicSignal(new short[recording.length], activity, 0);
        assertEquals(MicStatus.MIC_ERROR, silence.status);
    }
}
