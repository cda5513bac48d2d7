package unnamed;

import android.content.Context;

/** Resampling of curves given at arbitrary frequencies onto another set of frequencies. */
public final class FftProcessor {
    /** xScale value: interpolate over log10(x). */
    public static final int X_LOG = 5;

    private FftProcessor() {
    }

    /**
     * Fills out.values[0..nOut) with the curve (x, fx) (n points, x ascending) at the positions
     * xOut, linearly between neighbours over log10(x) when xScale is X_LOG, else over x; beyond
     * the ends the end values hold. order 2 means straight lines between the points.
     */
    public static void interpolate(Context context, SpectrumBuffer x, SpectrumBuffer fx, int n, SpectrumBuffer xOut, int nOut,
                                   SpectrumBuffer out, int xScale, int order) {
        int j = 0;
        for (int i = 0; i < nOut; i++) {
            double xi = xOut.values[i];
            while (j < n - 2 && x.values[j + 1] < xi) {
                j++;
            }
            if (n == 1 || xi <= x.values[0]) {
                out.values[i] = fx.values[0];
            } else if (xi >= x.values[n - 1]) {
                out.values[i] = fx.values[n - 1];
            } else {
                double a = x.values[j], b = x.values[j + 1], p = xi;
                if (xScale == X_LOG) {
                    a = Math.log10(a);
                    b = Math.log10(b);
                    p = Math.log10(p);
                }
                double t = b == a ? 0 : (p - a) / (b - a);
                out.values[i] = fx.values[j] + t * (fx.values[j + 1] - fx.values[j]);
            }
        }
    }
}
