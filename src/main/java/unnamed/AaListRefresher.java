package unnamed;

import android.content.ContextWrapper;

import java.util.Vector;

/**
 * Background reload of the measurement list (the "AAListRefresherThread"): scans the LIST_ folders
 * through PluginDataManager.getMeasurements and replaces recordings and recordingsByName with the
 * result. refreshState is 2 while it runs, 3 when the list is current and 1 after a failure, so
 * the next refreshAaList starts a new scan.
 */
public final class AaListRefresher implements Runnable {
    public final PluginDataManager manager;
    public AudioTrackManager2 audioTrackManager;
    public ContextWrapper context;
    public String callerContext;

    public AaListRefresher(PluginDataManager manager, AudioTrackManager2 audioTrackManager, ContextWrapper context, String callerContext) {
        this.manager = manager;
        update(audioTrackManager, context, callerContext);
    }

    /** A call that arrives while a scan runs hands over its arguments instead of starting one. */
    public final synchronized void update(AudioTrackManager2 audioTrackManager, ContextWrapper context, String callerContext) {
        this.audioTrackManager = audioTrackManager;
        this.context = context;
        this.callerContext = callerContext;
    }

    @Override
    public final void run() {
        ContextWrapper ctx;
        synchronized (this) {
            ctx = context;
        }
        try {
            Vector measurements = manager.getMeasurements(ctx, true);
            synchronized (manager) {
                manager.recordings.clear();
                manager.recordingsByName.clear();
                for (Object o : measurements) {
                    Measurement measurement = (Measurement) o;
                    manager.recordings.add(measurement);
                    manager.recordingsByName.put(measurement.dirName, measurement);
                }
                manager.refreshState = 3;
            }
            AudioTrackManager2 listener;
            synchronized (this) {
                listener = audioTrackManager;
            }
            if (listener != null) {
                listener.onListRefreshed(ctx);
            }

        } catch (Exception e) {
            manager.refreshState = 1;
            FileUtils.logError(ctx, "APS", "78646 " + callerContext, e);
        }
    }
}
