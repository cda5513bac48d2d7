package unnamed;

import android.content.Context;

/**
 * Linear convolution of sampled signals by FFT: the test convolutions of a DRC folder (bursts and
 * drumbeats through the inverse filters, SharedUtils) and the preview filtering of ClickActionHandler.
 */
public final class SignalUtil {

    private SignalUtil() {
    }

    /**
     * Full linear convolution of signal with the impulse response ir: signal.length + ir.length - 1
     * values, the first one aligned with the first sample of both.
     */
    public static double[] convolve(Context ctx, double[] signal, double[] ir) {
        int length = signal.length + ir.length - 1;
        int points = Measurement.nextPowerOfTwo(length);
        double[] a = new double[2 * points];
        double[] b = new double[2 * points];
        for (int i = 0; i < signal.length; i++) {
            a[2 * i] = signal[i];
        }
        for (int i = 0; i < ir.length; i++) {
            b[2 * i] = ir[i];
        }
        FftRunner.transform(2 * points, -1, a);
        FftRunner.transform(2 * points, -1, b);
        for (int i = 0; i < points; i++) {
            double re = a[2 * i] * b[2 * i] - a[2 * i + 1] * b[2 * i + 1];
            double im = a[2 * i] * b[2 * i + 1] + a[2 * i + 1] * b[2 * i];
            a[2 * i] = re;
            a[2 * i + 1] = im;
        }
        FftRunner.transform(2 * points, 1, a);
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = a[2 * i] / points;
        }
        return result;
    }

    /** The same with the filter taps held in a buffer (an impulse response or an inverse FIR). */
    public static double[] convolve(Context ctx, double[] signal, SpectrumBuffer ir) {
        return convolve(ctx, signal, ir.values);
    }

    /** The name ClickActionHandler uses for convolve. */
    public static double[] convolveWithFft(Context ctx, double[] signal, SpectrumBuffer fir) {
        return convolve(ctx, signal, fir.values);
    }

    /**
     * FIR filter of taps values from the spectrum of filter (fftValues doubles, re/im pairs): the
     * inverse FFT, taps samples centred on its peak, under a Hann window.
     */
    public static SpectrumBuffer generateFir(Context ctx, int taps, FilterRequest filter, int fftValues) {
        double[] a = java.util.Arrays.copyOf(filter.buffer.values, fftValues);
        int points = fftValues / 2;
        FftRunner.transform(fftValues, 1, a);
        int peak = 0;
        for (int i = 1; i < points; i++) {
            if (Math.abs(a[2 * i]) > Math.abs(a[2 * peak])) peak = i;
        }
        SpectrumBuffer fir = new SpectrumBuffer(taps, ctx, "generateFir");
        for (int i = 0; i < taps; i++) {
            int src = ((peak - taps / 2 + i) % points + points) % points;
            double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * (i + 0.5) / taps);
            fir.values[i] = a[2 * src] / points * window;
        }
        return fir;
    }
}
