package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * Settings of a windowed analysis of an impulse response: kind 4 = waterfall/spectrogram slices
 * (CSD), kind 3 = frequency dependent windowing (FDW). type is "fft" or "wavelet". The windows
 * move from firstWindowMs to lastWindowMs in sliceCount steps; their rise and top-and-fall times
 * change from the first to the last values on a log scale. lowFrequency/highFrequency and
 * lowCycles/highCycles describe the FDW window length in cycles of the frequency.
 */
public final class MeasurementRequest implements Serializable {
    public int kind = 3;
    public String type = "fft";
    public int firstRiseMs = 1;
    public int lastRiseMs = 1;
    public int firstTopFallMs = 250;
    public int lastTopFallMs = 2;
    public int firstWindowMs = 0;
    public int lastWindowMs = 100;
    public int sliceCount = 10;
    public int constraint;
    public int lowFrequency = 20;
    public int highFrequency = 20000;
    public int lowCycles = 3;
    public int highCycles = 15;

    public MeasurementRequest() {
    }

    public MeasurementRequest(int kind, String type, int firstRiseMs, int lastRiseMs, int firstTopFallMs, int lastTopFallMs,
                              int firstWindowMs, int lastWindowMs, int sliceCount) {
        this.kind = kind;
        this.type = type;
        this.firstRiseMs = firstRiseMs;
        this.lastRiseMs = lastRiseMs;
        this.firstTopFallMs = firstTopFallMs;
        this.lastTopFallMs = lastTopFallMs;
        this.firstWindowMs = firstWindowMs;
        this.lastWindowMs = lastWindowMs;
        this.sliceCount = sliceCount;
    }

    public final MeasurementRequest copy() {
        MeasurementRequest c = new MeasurementRequest(kind, type, firstRiseMs, lastRiseMs, firstTopFallMs, lastTopFallMs,
                firstWindowMs, lastWindowMs, sliceCount);
        c.constraint = constraint;
        c.lowFrequency = lowFrequency;
        c.highFrequency = highFrequency;
        c.lowCycles = lowCycles;
        c.highCycles = highCycles;
        return c;
    }

    /** null when both describe the same windows, else a text naming the first difference. */
    public final String describeDifference(MeasurementRequest o) {
        if (o == null) return "other==null";
        if (kind != o.kind) return "kind " + kind + "!=" + o.kind;
        if (!String.valueOf(type).equals(String.valueOf(o.type))) return "type " + type + "!=" + o.type;
        if (firstRiseMs != o.firstRiseMs || lastRiseMs != o.lastRiseMs) return "rise";
        if (firstTopFallMs != o.firstTopFallMs || lastTopFallMs != o.lastTopFallMs) return "top and fall";
        if (firstWindowMs != o.firstWindowMs || lastWindowMs != o.lastWindowMs) return "window range";
        if (sliceCount != o.sliceCount) return "slices " + sliceCount + "!=" + o.sliceCount;
        return null;
    }

    @Override
    public final String toString() {
        return "MeasurementRequest(" + kind + "," + type + ", rise " + firstRiseMs + ".." + lastRiseMs + ", topFall " + firstTopFallMs
                + ".." + lastTopFallMs + ", " + firstWindowMs + ".." + lastWindowMs + " ms, " + sliceCount + " slices)";
    }

    /** Geometric interpolation between a and b (both taken as at least 0.1 ms). */
    static double logStep(double a, double b, double fraction) {
        double la = Math.log(Math.max(0.1, a));
        double lb = Math.log(Math.max(0.1, b));
        return Math.exp(la + (lb - la) * fraction);
    }

    /**
     * The sliceCount windows in samples at the given sample rate (1000 gives milliseconds). Slice i
     * starts its rise at firstWindowMs + i * (lastWindowMs - firstWindowMs) / (sliceCount - 1).
     */
    public final Vector<FrequencyWindow> buildWindows(int sampleRate) {
        Vector<FrequencyWindow> windows = new Vector<>();
        int n = Math.max(1, sliceCount);
        for (int i = 0; i < n; i++) {
            double fraction = n == 1 ? 0.0 : i / (double) (n - 1);
            double atMs = firstWindowMs + (lastWindowMs - firstWindowMs) * fraction;
            double riseMs = logStep(firstRiseMs, lastRiseMs, fraction);
            double topFallMs = logStep(firstTopFallMs, lastTopFallMs, fraction);
            int start = (int) Math.round((atMs - riseMs) * sampleRate / 1000.0);
            int riseEnd = (int) Math.round(atMs * sampleRate / 1000.0);
            int fallEnd = (int) Math.round((atMs + topFallMs) * sampleRate / 1000.0);
            int topEnd = riseEnd + (fallEnd - riseEnd) / 2;
            windows.add(new FrequencyWindow(sampleRate, start, Math.max(riseEnd, start + 1), Math.max(topEnd, riseEnd + 1),
                    Math.max(fallEnd, riseEnd + 2)));
        }
        return windows;
    }
}
