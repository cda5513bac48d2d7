package unnamed;

/** Least-squares line y = slope * x + intercept through the points; residual is the sum of squared errors. */
public final class LinearFit {
    public final double slope;
    public final double intercept;
    public final double residual;

    public LinearFit(double[] x, double[] y) {
        // If the arrays differ in length, the extra elements of the longer one are ignored.
        int n = Math.min(x.length, y.length);
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            sx += x[i];
            sy += y[i];
            sxx += x[i] * x[i];
            sxy += x[i] * y[i];
        }
        // d is zero when all x are equal or when n < 2, and the slope then falls back to 0.
        double d = n * sxx - sx * sx;
        slope = d == 0 ? 0 : (n * sxy - sx * sy) / d;
        // With points (0,1) and (1,3): d = 1, slope = 2, intercept = 1, and residual = 0. With n =
        // 0, the intercept is 0.
        intercept = n == 0 ? 0 : (sy - slope * sx) / n;
        double r = 0;
        for (int i = 0; i < n; i++) {
            double e = y[i] - (slope * x[i] + intercept);
            r += e * e;
        }
        residual = r;
    }
}
