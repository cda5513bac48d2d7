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

    public final boolean isSameAs(QueuedAnalysis o) {
        return o != null && o.measurement == measurement && o.flagMask == flagMask && params.isSameAs(o.params);
    }
}
