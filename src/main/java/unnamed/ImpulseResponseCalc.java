package unnamed;

import android.content.Context;

/**
 * Deconvolution of a sweep measurement: the recording (Measurement.micInput) convolved with the
 * inverse sweep (Measurement.invSweep) by FFT gives the impulse response. The linear response
 * peaks one inverse-sweep length after the sweep start in the recording; the harmonic distortion
 * products lie before it and are cut off.
 */
public final class ImpulseResponseCalc {
    /** The impulse response starts this many ms before its peak. */
    public static final double PRE_PEAK_MS = 10.0;

    private ImpulseResponseCalc() {
    }

    /**
     * Sets m.irBuffer (from 10 ms before the peak to the end of the convolution), m.firstPeakFound
     * (the peak's index in it) and m.posMaxIr (the peak's index in the whole convolution, where
     * inverse sweep length - 1 means no delay) and returns the spectrum of that impulse response,
     * interleaved re/im over a power-of-two length.
     */
    public static SpectrumBuffer calculate(Measurement m, int sampleRate, Context ctx) {
        double[] mic = m.micInput;
        double[] inv = m.invSweep;
        double[] conv = SignalUtil.convolve(ctx, mic, inv);
        // the linear response follows the last harmonic product; search from the inverse sweep's end on
        int peak = 0;
        double max = -1;
        for (int i = Math.max(0, inv.length - 1 - (int) (0.01 * sampleRate)); i < mic.length + inv.length - 1; i++) {
            double v = Math.abs(conv[i]);
            if (v > max) {
                max = v;
                peak = i;
            }
        }
        int start = Math.max(0, peak - (int) (PRE_PEAK_MS * sampleRate / 1000.0));
        int length = mic.length + inv.length - 1 - start;
        double[] ir = new double[length];
        for (int i = 0; i < length; i++) {
            ir[i] = conv[start + i];
        }
        SpectrumBuffer irBuffer = new SpectrumBuffer(ir, 0, ctx, sampleRate, m.getDirBaseName() + ".ir_ReOnly2");
        irBuffer.contentType = 2;
        m.irBuffer = irBuffer;
        m.firstPeakFound = peak - start;
        m.posMaxIr = peak;

        int frPoints = Measurement.nextPowerOfTwo(length);
        SpectrumBuffer fr = new SpectrumBuffer(2 * frPoints, ctx, sampleRate, 3, m.getDirBaseName() + ".fr_ReImg");
        for (int i = 0; i < length; i++) {
            fr.values[2 * i] = ir[i];
        }
        FftRunner.transform(2 * frPoints, -1, fr);
        return fr;
    }
}
