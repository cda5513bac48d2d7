package unnamed;

import android.app.Activity;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One band of a windowed-IR calculation (Measurement.pendingTask.samples): the band-filtered IR
 * (interleaved complex values after the inverse FFT) at a filter frequency [Hz]. type 1 holds a
 * result, type 2 means the two filters overlap too little and holds none. The display curves
 * (Measurement.compressIr modes) and the T60 analyses of the IR and T60 views are cached here.
 */
public final class FrequencyPoint implements Serializable {
    public final transient Activity activity;
    public final transient Measurement measurement;
    public final transient SpectrumBuffer bandpassed;
    public final double frequency;
    public final double freq;
    public final int type;
    /** T60 analysis of the IR view (start/end as shown there). */
    public PitchCandidates cachedCandidates;
    /** T60 analysis of the T60 view; rebuilt when its start/end settings differ. */
    public PitchCandidates block;
    public final transient Hashtable blocks = new Hashtable();

    public FrequencyPoint(SpectrumBuffer bandpassed, double frequency, Measurement measurement, int type, Activity activity) {
        this.bandpassed = bandpassed;
        this.frequency = frequency;
        this.freq = frequency;
        this.measurement = measurement;
        this.type = type;
        this.activity = activity;
    }

    /** The band's IR as display curve of the given compressIr mode (16, 128 ...), computed once. */
    public final synchronized SampleBlock getBlock(int mode) {
        SampleBlock block = (SampleBlock) blocks.get(mode);
        if (block == null) {
            double[] real = new double[bandpassed == null ? 0 : Math.min(bandpassed.values.length / 2,
                    measurement.irBuffer.values.length)];
            for (int i = 0; i < real.length; i++) {
                real[i] = bandpassed.values[i * 2];
            }
            SpectrumBuffer ir = new SpectrumBuffer(real, 0, activity, measurement.sampleRate, null);
            block = Measurement.compressIr(measurement.windowSec, measurement.sampleRate, mode, ir, activity);
            blocks.put(mode, block);
        }
        return block;
    }

    public final SampleBlock extract(int mode) {
        return getBlock(mode);
    }

    /**
     * Name of a filter characteristic: thousands 1 high pass, 2 low pass, 0 band; the rest the
     * width, n for 1/n octave, 100 + n for n octaves. 1003 gives "HP 1/3 Oct _/¯".
     */
    public static String formatLabel(int code) {
        int width = code % 1000;
        String w = width > 100 ? (width - 100) + " Oct" : width == 1 ? "1 Oct" : "1/" + width + " Oct";
        switch (code / 1000) {
            case 1:
                return "HP " + w + " _/\u00AF";
            case 2:
                return "LP " + w + " \u00AF\\_";
            default:
                return "BAND " + w + (width == 1 ? " _/\u00AF\\_" : " _/\\_");
        }
    }
}
