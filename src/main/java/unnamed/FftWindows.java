package unnamed;

/**
 * The FFT windows of the realtime analyzer, numbered as its window list: 1 Bartlett, 2 Hanning,
 * 3 Hamming, 4 Blackman, 5 Blackman Harris, 6-8 Kaiser with a = 2, 3, 4, 9 Rectangular.
 */
public final class FftWindows {
    private static final String[] NAMES = {"Bartlett", "Hanning", "Hamming", "Blackman", "Blackman Harris",
            "Kaiser, a=2.0", "Kaiser, a=3.0", "Kaiser, a=4.0", "Rectangular"};
    /** The window that the next FftConfig uses. */
    public static int selected = 2;

    /** Selects the window stored under this name (or number); an unknown name selects Hanning. */
    public static int applyWindow(String name) {
        selected = typeOf(name);
        return selected;
    }

    public static int typeOf(String name) {
        if (name == null) return 2;
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equalsIgnoreCase(name.trim())) return i + 1;
        if ("Hann".equalsIgnoreCase(name.trim())) return 2;
        try {
            int t = Integer.parseInt(name.trim());
            return t >= 1 && t <= 9 ? t : 2;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static double[] window(int type, int n) {
        double[] w = new double[n];
        double m = Math.max(1, n - 1);
        for (int i = 0; i < n; i++) {
            double x = 2 * Math.PI * i / m;
            switch (type) {
                case 1: w[i] = 1 - Math.abs(2 * i / m - 1); break;
                case 3: w[i] = 0.54 - 0.46 * Math.cos(x); break;
                case 4: w[i] = 0.42 - 0.5 * Math.cos(x) + 0.08 * Math.cos(2 * x); break;
                case 5: w[i] = 0.35875 - 0.48829 * Math.cos(x) + 0.14128 * Math.cos(2 * x) - 0.01168 * Math.cos(3 * x); break;
                case 6: case 7: case 8: {
                    double a = Math.PI * (type - 4), t = 2 * i / m - 1;
                    w[i] = besselI0(a * Math.sqrt(Math.max(0, 1 - t * t))) / besselI0(a);
                    break;
                }
                case 9: w[i] = 1; break;
                default: w[i] = 0.5 - 0.5 * Math.cos(x);
            }
        }
        return w;
    }

    /** Modified Bessel function of the first kind, order 0 (power series). */
    static double besselI0(double x) {
        double sum = 1, term = 1, q = x * x / 4;
        for (int k = 1; k < 60 && term > 1e-16 * sum; k++) {
            term *= q / ((double) k * k);
            sum += term;
        }
        return sum;
    }
}
