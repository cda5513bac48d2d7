package unnamed;

/**
 * Window function of a given length. Kinds: 1 = S-shaped fade in (0..1), 5 = S-shaped fade out
 * (1..0), 4 = symmetric window, flat in the middle with S-shaped edges of length/(2*shape) each.
 * The last argument scales all weights.
 */
public final class WeightingTable {
    public final double[] weights;
    /** The same array as weights. */
    public final double[] values;
    /** length divided by the sum of squared weights: the power correction of the window. */
    public final double energy;

    /** A table of given weights, such as an FFT window (FftWindows). */
    public WeightingTable(double[] given) {
        weights = given;
        values = given;
        double sum = 0;
        for (double w : given) sum += w * w;
        energy = sum > 0 ? given.length / sum : 1.0;
    }

    public WeightingTable(int kind, int length, int shape, double scale) {
        weights = new double[length];
        values = weights;
        int n = Math.max(1, length - 1);
        for (int i = 0; i < length; i++) {
            double w;
            if (kind == 1) {
                w = 0.5 - 0.5 * Math.cos(Math.PI * i / n);
            } else if (kind == 5) {
                w = 0.5 + 0.5 * Math.cos(Math.PI * i / n);
            } else if (kind == 4) {
                int edge = Math.max(1, length / (2 * Math.max(1, shape)));
                int d = Math.min(i, length - 1 - i);
                w = d >= edge ? 1.0 : 0.5 - 0.5 * Math.cos(Math.PI * d / edge);
            } else {
                throw new IllegalArgumentException("74565 unknown window kind " + kind);
            }
            weights[i] = w * scale;
        }
        double sum = 0;
        for (double w : weights) {
            sum += w * w;
        }
        energy = sum > 0 ? length / sum : 1.0;
    }

    /**
     * The weights of a slice window of the IR view, every step-th sample from the slice time
     * (center) to the window's end, as the IR view draws them from that time on.
     */
    public static SpectrumBuffer computeWindow(android.content.Context ctx, FrequencyWindow w, int step) {
        double[] v = new double[Math.max(1, (w.end - w.center) / step + 1)];
        for (int i = 0; i < v.length; i++) {
            v[i] = w.weight(w.center + i * step);
        }
        return new SpectrumBuffer(v, 0, ctx, w.sampleRate, null);
    }
}
