package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

/**
 * Computes the waterfall (CSD) or FDW slices of a measurement's impulse response with windowed
 * FFTs: one slice per window of the request, levels and phases on the 1/24 octave grid of
 * FrequencyTable up to half the sample rate. The result goes to m.irCache; a listener gets init,
 * each slice and the end on the main thread (actions 1, 2, 3; 4 when it failed or was superseded).
 * A run whose jobId is no longer FftTask.counter stops early.
 */
public final class FftTask implements Runnable {
    public static int counter;
    public static final StringBuffer logBuffer = new StringBuffer();

    public final Activity activity;
    public final UpdateListener2 listener;
    public final Measurement m;
    public final int jobId;
    public final MeasurementRequest request;
    public final String caller;

    public FftTask(Activity activity, UpdateListener2 listener, Measurement m, int jobId, MeasurementRequest request, String caller) {
        this.activity = activity;
        this.listener = listener;
        this.m = m;
        this.jobId = jobId;
        this.request = request;
        this.caller = caller;
    }

    @Override
    public final void run() {
        run(caller);
    }

    public final void run(String why) {
        try {
            m.ensureFrTd(2, activity, "FftTask by " + why);
            double[] ir = m.irBuffer == null ? null : m.irBuffer.values;
            if (ir == null || ir.length == 0) {
                post(4, 0, 100, "no impulse response");
                return;
            }
            Waterfall waterfall;
            synchronized (FftTask.class) {
                waterfall = compute(ir, peakIndex(ir, m.posMaxIr), m.sampleRate, request);
                if (jobId != 0 && jobId != counter) {
                    post(4, 0, 100, "cancelled");
                    return;
                }
                m.irCache = waterfall;
            }
            int n = waterfall.slices.size();
            post(1, 0, 0, "FFT");
            for (int i = 0; i < n; i++) {
                if (jobId != 0 && jobId != counter) {
                    post(4, i, 100, "cancelled");
                    return;
                }
                post(2, i, 100 * (i + 1) / n, "FFT " + (i + 1) + "/" + n);
            }
            post(3, n - 1, 100, "");
        } catch (Exception e) {
            logBuffer.append("FftTask ").append(why).append(": ").append(e).append('\n');
            FileUtils.logError(activity, "FftTask", "58110 " + why, e);
            post(4, 0, 100, "ERROR " + e.getMessage());
        }
    }

    /** The IR's zero: the given peak position when it is valid, else the largest magnitude. */
    public static int peakIndex(double[] ir, int given) {
        if (given > 0 && given < ir.length) {
            return given;
        }
        int best = 0;
        for (int i = 1; i < ir.length; i++) {
            if (Math.abs(ir[i]) > Math.abs(ir[best])) {
                best = i;
            }
        }
        return best;
    }

    /** One slice per window: the windowed part of the IR around zero, transformed. */
    public static Waterfall compute(double[] ir, int zero, int sampleRate, MeasurementRequest request) {
        Waterfall waterfall = new Waterfall(request);
        Vector<FrequencyWindow> windows = request.buildWindows(sampleRate);
        double[] grid = FrequencyTable.frequencies;
        int points = 0;
        while (points < grid.length && grid[points] < sampleRate / 2.0) {
            points++;
        }
        double max = Double.NEGATIVE_INFINITY;
        for (FrequencyWindow w : windows) {
            int length = w.fallEnd - w.start + 1;
            int n = 1;
            // at least 1 Hz resolution, so short windows are interpolated finely
            while (n < Math.max(length, sampleRate)) {
                n <<= 1;
            }
            double[] data = new double[2 * n];
            for (int s = w.start; s <= w.fallEnd; s++) {
                int idx = zero + s;
                if (idx >= 0 && idx < ir.length) {
                    data[2 * (s - w.start)] = ir[idx] * w.weight(s);
                }
            }
            FftRunner.transform(2 * n, -1, data);
            MeasurementCurve curve = new MeasurementCurve(Double.NaN, w.offsetFor(w.center), points, sampleRate);
            for (int k = 0; k < points; k++) {
                double f = grid[k];
                int bin = (int) Math.round(f * n / sampleRate);
                double re = data[2 * bin];
                double im = data[2 * bin + 1];
                curve.frequenciesHz[k] = f;
                curve.valueDb[k] = 20.0 * Math.log10(Math.sqrt(re * re + im * im) + 1e-12);
                // the phase is referred to the window's start
                curve.valuePhase[k] = Math.atan2(im, re);
                if (Double.isNaN(curve.maxValue) || curve.valueDb[k] > curve.maxValue) {
                    curve.maxValue = curve.valueDb[k];
                }
            }
            max = Math.max(max, curve.maxValue);
            waterfall.slices.add(curve);
        }
        waterfall.maxValue = max;
        waterfall.minValue = max - 100.0;
        return waterfall;
    }

    private void post(int action, int curve, int progress, String text) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Update(listener, jobId, m, action, curve, progress, text, caller));
    }

    /** Hands one progress step to the listener on the main thread. */
    public static final class Update implements Runnable {
        final UpdateListener2 listener;
        final int jobId, action, curve, progress;
        final Measurement m;
        final String text, caller;

        public Update(UpdateListener2 listener, int jobId, Measurement m, int action, int curve, int progress, String text, String caller) {
            this.listener = listener;
            this.jobId = jobId;
            this.m = m;
            this.action = action;
            this.curve = curve;
            this.progress = progress;
            this.text = text;
            this.caller = caller;
        }

        @Override
        public final void run() {
            listener.updateGui(jobId, m, action, curve, progress, text, caller);
        }
    }
}
