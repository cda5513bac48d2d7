package unnamed;

/**
 * Real forward FFT of a power-of-two length, in place, with the output in FFTPACK order:
 * r[0] is DC, then the real and imaginary parts of bins 1 .. n/2-1, and r[n-1] is Nyquist.
 * SpectrumAnalyzer sets length and fills work (2n+15, the first n slots are work space) and
 * scratch (n).
 */
public final class RealFft {
    /** Trial factors of the length, tried in this order. */
    public static final int[] factors = {4, 2, 3, 5};
    public int length;
    public Object work;
    public double[] scratch;

    /** X[k] = sum x[j] e^(-2 pi i jk/n); only lengths that are powers of two. */
    public void forward(double[] r) {
        int n = length;
        if (n < 2) return;
        double[] re = (double[]) work;
        double[] im = scratch;
        int bits = Integer.numberOfTrailingZeros(n);
        for (int i = 0; i < n; i++) {
            int j = Integer.reverse(i) >>> (32 - bits);
            re[j] = r[i];
            im[j] = 0.0;
        }
        for (int size = 2; size <= n; size <<= 1) {
            int half = size >> 1;
            double step = -2.0 * Math.PI / size;
            for (int k = 0; k < half; k++) {
                double c = Math.cos(step * k), s = Math.sin(step * k);
                for (int i = k; i < n; i += size) {
                    int m = i + half;
                    double tr = re[m] * c - im[m] * s;
                    double ti = re[m] * s + im[m] * c;
                    re[m] = re[i] - tr;
                    im[m] = im[i] - ti;
                    re[i] += tr;
                    im[i] += ti;
                }
            }
        }
        r[0] = re[0];
        for (int k = 1; k < n / 2; k++) {
            r[2 * k - 1] = re[k];
            r[2 * k] = im[k];
        }
        r[n - 1] = re[n / 2];
    }
}
