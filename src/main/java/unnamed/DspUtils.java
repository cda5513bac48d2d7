package unnamed;

/** Small signal helpers. */
public final class DspUtils {
    /** Scales the signal in place so that its largest magnitude is 1; a silent signal stays. */
    public static void normalize(double[] x) {
        double max = 0;
        for (double v : x) max = Math.max(max, Math.abs(v));
        if (max > 0) for (int i = 0; i < x.length; i++) x[i] /= max;
    }
}
