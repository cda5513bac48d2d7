package unnamed;

/**
 * In-place complex FFT on interleaved re/im values. n is the number of doubles (twice the number
 * of complex points, a power of two). sign -1 gives the forward transform e^(-i..), sign 1 the
 * backward one; neither is scaled, so forward then backward multiplies by n/2.
 */
public final class FftRunner {

    private FftRunner() {
    }

    public static void transform(int n, int sign, SpectrumBuffer buffer) {
        transform(n, sign, buffer.values);
    }

    public static void transform(int n, int sign, double[] data) {
        int points = n / 2;
        if (Integer.bitCount(points) != 1) {
            throw new IllegalArgumentException("38120 fft length " + points + " is no power of two");
        }
        // bit reversal
        for (int i = 0, j = 0; i < points; i++) {
            if (i < j) {
                double tr = data[2 * i], ti = data[2 * i + 1];
                data[2 * i] = data[2 * j];
                data[2 * i + 1] = data[2 * j + 1];
                data[2 * j] = tr;
                data[2 * j + 1] = ti;
            }
            int bit = points >> 1;
            while (bit >= 1 && (j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j |= bit;
        }
        for (int len = 2; len <= points; len <<= 1) {
            double ang = sign * 2 * Math.PI / len;
            double wr = Math.cos(ang), wi = Math.sin(ang);
            for (int start = 0; start < points; start += len) {
                double cr = 1, ci = 0;
                for (int k = 0; k < len / 2; k++) {
                    int a = 2 * (start + k), b = 2 * (start + k + len / 2);
                    double xr = data[b] * cr - data[b + 1] * ci;
                    double xi = data[b] * ci + data[b + 1] * cr;
                    data[b] = data[a] - xr;
                    data[b + 1] = data[a + 1] - xi;
                    data[a] += xr;
                    data[a + 1] += xi;
                    double t = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = t;
                }
            }
        }
    }
}
