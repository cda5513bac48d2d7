package unnamed;

import android.app.Activity;

import java.io.Serializable;
import java.util.Vector;

/**
 * The latest windowed-IR request of a measurement (Measurement.pendingTask) with its results and
 * progress. flagMask is the caller's bit; a bit set in globalFlags stops a running calculation.
 */
public final class QueuedAnalysis implements Serializable {
    public static volatile int globalFlags;
    public final transient Activity activity;
    public final transient Measurement measurement;
    public final int flagMask;
    public final AnalysisRequest params;
    public final Vector results = new Vector();
    public final Vector samples = results;
    public final Vector points = results;
    public int progress;
    public int runCount;
    public String statusText = "";
    public String stopReason;

    public QueuedAnalysis(Activity activity, Measurement measurement, int type, AnalysisRequest request) {
        this.activity = activity;
        this.measurement = measurement;
        this.flagMask = type;
        this.params = request;
    }

    /** True when o (a measurement's pending task) was asked with this request, so its results fit it. */
    public final boolean load(QueuedAnalysis o) {
        return isSameAs(o);
    }

    /**
     * Hands this request with its state to the listener on the UI thread: what 1 finished, 2 error
     * (stopReason), 3 progress (statusText, progress).
     */
    public final void update(IndexedConsumer listener, int what, boolean finished, String cause) {
        if (listener == null || activity == null) {
            return;
        }
        activity.runOnUiThread(() -> listener.accept(this, what));
    }

    public final boolean isSameAs(QueuedAnalysis o) {
        return o != null && o.measurement == measurement && o.flagMask == flagMask && params.isSameAs(o.params);
    }
}
