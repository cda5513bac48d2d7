package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Computes the wavelet waterfall or spectrogram of a measurement's impulse response: the slices
 * and frequencies of WaveletTables.buildWaterfall, each level the magnitude of the IR correlated
 * with a Gabor wavelet of that frequency centred at the slice's time. The result goes to
 * m.irCache; the listener gets init, each slice and the end on the main thread. Setting active to
 * false stops a running task.
 */
public final class WaveletTask implements Runnable {
    public static volatile boolean active = true;

    public final Activity activity;
    public final boolean spectrogram;
    public final int waveletsPerOctave;
    public final int totalMs;
    public final Measurement m;
    public final UpdateListener2 listener;
    public final String caller;

    public WaveletTask(Activity activity, boolean spectrogram, int waveletsPerOctave, int totalMs, Measurement m, UpdateListener2 listener, String caller) {
        this.activity = activity;
        this.spectrogram = spectrogram;
        this.waveletsPerOctave = waveletsPerOctave;
        this.totalMs = totalMs;
        this.m = m;
        this.listener = listener;
        this.caller = caller;
    }

    @Override
    public final void run() {
        active = true;
        try {
            m.ensureFrTd(2, activity, "WaveletTask by " + caller);
            double[] ir = m.irBuffer == null ? null : m.irBuffer.values;
            if (ir == null || ir.length == 0) {
                post(4, 0, 100, "no impulse response");
                return;
            }
            // frequencyRatio = 2^(resolution/2): waveletsPerOctave wavelets per octave
            Waterfall waterfall = WaveletTables.buildWaterfall(activity, 2.0 / Math.max(1, waveletsPerOctave), spectrogram, totalMs, m);
            int zero = FftTask.peakIndex(ir, m.posMaxIr);
            m.irCache = waterfall;
            post(1, 0, 0, "Wavelets");
            int n = waterfall.slices.size();
            double max = Double.NEGATIVE_INFINITY;
            java.util.HashMap<Double, SpectrumBuffer> wavelets = new java.util.HashMap<>();
            for (int i = 0; i < n; i++) {
                if (!active) {
                    post(4, i, 100, "cancelled");
                    return;
                }
                MeasurementCurve slice = (MeasurementCurve) waterfall.slices.get(i);
                int center = zero + (int) Math.round(slice.time * m.sampleRate / 1000.0);
                for (int k = 0; k < slice.frequenciesHz.length; k++) {
                    double f = slice.frequenciesHz[k];
                    SpectrumBuffer psi = wavelets.get(f);
                    if (psi == null) {
                        psi = WaveletTables.buildPositiveHalf(activity, m.sampleRate, f, 1.0);
                        wavelets.put(f, psi);
                    }
                    double[] c = correlate(ir, center, psi.values);
                    slice.valueDb[k] = 20.0 * Math.log10(Math.sqrt(c[0] * c[0] + c[1] * c[1]) + 1e-12);
                    slice.valuePhase[k] = Math.atan2(c[1], c[0]);
                    if (Double.isNaN(slice.maxValue) || slice.valueDb[k] > slice.maxValue) {
                        slice.maxValue = slice.valueDb[k];
                    }
                }
                max = Math.max(max, slice.maxValue);
                waterfall.maxValue = max;
                waterfall.minValue = max - 100.0;
                post(2, i, 100 * (i + 1) / n, "Wavelets " + (i + 1) + "/" + n);
            }
            post(3, n - 1, 100, "");
        } catch (Exception e) {
            FileUtils.logError(activity, "WaveletTask", "58111 " + caller, e);
            post(4, 0, 100, "ERROR " + e.getMessage());
        }
    }

    /**
     * Correlation of x around center with the complex wavelet whose values for the times 0, 1, ..
     * are interleaved re/im in half (the negative times are the conjugates). Returns {re, im}.
     */
    public static double[] correlate(double[] x, int center, double[] half) {
        double re = 0.0;
        double im = 0.0;
        int len = half.length / 2;
        for (int i = 0; i < len; i++) {
            double a = half[2 * i];
            double b = half[2 * i + 1];
            double after = center + i >= 0 && center + i < x.length ? x[center + i] : 0.0;
            double before = i > 0 && center - i >= 0 && center - i < x.length ? x[center - i] : 0.0;
            re += a * (after + before);
            im += b * (before - after);
        }
        return new double[]{re, im};
    }

    private void post(int action, int curve, int progress, String text) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new FftTask.Update(listener, 0, m, action, curve, progress, text, caller));
        }
    }
}
