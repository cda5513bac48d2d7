package unnamed;

import java.io.Serializable;

/** Per-channel pre-ringing data of a DRC folder (DrcPhaseCache.impulse). */
public final class ImpulseResponse implements Serializable {
    public PreRingingInfo preRingingInfo;
    /** Frequency response of the audible pre-ringing, one value per 1/24 octave. */
    public double[] rawResponse;
    /** Variation of the pre-ringing [dB], relative to -40 dB, one value per 1/24 octave. */
    public double[] tcLimitedResponse;
    /** Variation applied by the optimization [dB], one value per 1/24 octave. */
    public double[] variationDb;

    /** Pre-ringing shorter than this is the main lobe of the filter, not pre-ringing. */
    public static final double MAIN_LOBE_MS = 1.0;
    /** How far before the peak pre-ringing is looked for. */
    public static final double WINDOW_MS = 50.0;

    /**
     * Premasking: level [dB relative to the peak] below which pre-ringing ms before the peak stays
     * inaudible. It falls logarithmically with the distance; a higher priority makes it stricter.
     */
    public static double calcLogarithmic(double ms, double priority) {
        return -priority * 10.0 * Math.log10(1.0 + Math.abs(ms));
    }

    /**
     * Measures the pre-ringing of an inverse FIR with its main peak at peakIndex: the samples up to
     * WINDOW_MS before the peak (the main lobe left out) against the premasking threshold, and per
     * 1/24 octave (oct24 values from grid index startIndex) the level of that part relative to the
     * whole filter.
     */
    public void compute(android.content.Context c, double[] fir, int sr, int peakIndex, int startIndex, int oct24) {
        PreRingingInfo info = new PreRingingInfo();
        info.weight = TermCounts.PR_PRIORITY;
        info.peak = Double.NEGATIVE_INFINITY;
        info.thresholdDb = calcLogarithmic(WINDOW_MS, info.weight);
        double peakAbs = Math.abs(fir[peakIndex]);
        int first = Math.max(0, peakIndex - (int) (WINDOW_MS * sr / 1000.0));
        int last = peakIndex - (int) Math.ceil(MAIN_LOBE_MS * sr / 1000.0);
        double energy = 0;
        for (int i = first; i < last && peakAbs > 0; i++) {
            double a = Math.abs(fir[i]);
            energy += a * a;
            if (a == 0) {
                continue;
            }
            double ms = (peakIndex - i) * 1000.0 / sr;
            double threshold = calcLogarithmic(ms, info.weight);
            double excess = 20.0 * Math.log10(a / peakAbs) - threshold;
            if (excess > info.peak) {
                info.peak = excess;
                info.thresholdDb = threshold;
            }
        }
        if (info.peak == Double.NEGATIVE_INFINITY) {
            info.peak = info.thresholdDb;
        }
        info.levelDb = energy > 0 ? 10.0 * Math.log10(energy / (peakAbs * peakAbs)) : -200.0;
        info.audibilityDb = Math.max(0.0, info.peak);
        info.costDb = info.audibilityDb;
        double[] response = new double[Math.max(0, oct24)];
        for (int k = 0; k < response.length; k++) {
            int grid = Math.min(FrequencyTable.frequencies.length - 1, startIndex + k);
            double w = 2.0 * Math.PI * FrequencyTable.frequencies[grid] / sr;
            double pre = magnitude(fir, first, Math.max(first, last), w);
            double all = magnitude(fir, 0, fir.length, w);
            response[k] = all > 0 && pre > 0 ? 20.0 * Math.log10(pre / all) : -200.0;
        }
        rawResponse = response;
        preRingingInfo = info;
    }

    /** |DFT| of x[from..to) at the angular frequency w [rad/sample]. */
    private static double magnitude(double[] x, int from, int to, double w) {
        double re = 0, im = 0;
        for (int i = from; i < to; i++) {
            re += x[i] * Math.cos(w * i);
            im -= x[i] * Math.sin(w * i);
        }
        return Math.hypot(re, im);
    }
}
