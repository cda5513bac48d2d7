package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Pre-ringing of an inverse FIR (ImpulseResponse.compute), the cost the optimiser and the report read. */
public class PreRingingTest {
    private static final int SR = 48000;
    private static final int PEAK = 4800;

    private static ImpulseResponse measure(double echoLevel, double echoMsBeforePeak) {
        double[] fir = new double[9600];
        fir[PEAK] = 1.0;
        fir[PEAK - (int) (echoMsBeforePeak * SR / 1000)] = echoLevel;
        ImpulseResponse ir = new ImpulseResponse();
        ir.compute(null, fir, SR, PEAK, 100, 48);
        return ir;
    }

    @Test
    public void echoAbovePremaskingIsAudibleAndEchoFarBelowItIsNot() {
        // -20 dB at 10 ms: the threshold there is -5*10*log10(11) = -52 dB, so 32 dB audible
        ImpulseResponse loud = measure(0.1, 10);
        assertEquals(-20.0 - ImpulseResponse.calcLogarithmic(10, TermCounts.PR_PRIORITY),
                loud.preRingingInfo.audibilityDb, 0.01);
        assertEquals(loud.preRingingInfo.audibilityDb, loud.preRingingInfo.costDb, 0.0);
        assertEquals(-20.0, loud.preRingingInfo.levelDb, 0.01);
        assertEquals(0.0, measure(1e-4, 10).preRingingInfo.audibilityDb, 0.0);
    }

    @Test
    public void mainLobeAndSamplesBeyondTheWindowAreNoPreRinging() {
        assertEquals(0.0, measure(0.9, 0.5).preRingingInfo.audibilityDb, 0.0);
        assertEquals(0.0, measure(0.9, 60).preRingingInfo.audibilityDb, 0.0);
    }

    @Test
    public void responseTellsThePreRingingPartPerGridFrequency() {
        ImpulseResponse ir = measure(0.1, 10);
        assertEquals(48, ir.rawResponse.length);
        for (double db : ir.rawResponse) {
            // the echo carries 1/10 of the peak's amplitude: between -21 and -19 dB of the whole
            assertTrue(String.valueOf(db), db > -21.5 && db < -19.0);
        }
    }
}
