package unnamed;

import android.app.Activity;

/**
 * The screen that may play a test tone now (PressureMapFragment binds its activity on resume):
 * when that screen is unbound on pause, a tone it still plays is stopped.
 */
public final class ToneSession {
    public Activity activity;

    public final synchronized void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public final synchronized void unbindActivity(Activity activity) {
        if (this.activity != activity) return;
        this.activity = null;
        AudioTrackManager manager = AudioTrackManager.getInstance();
        if (manager.playing && manager.context == activity) {
            manager.stopPlayback2("ToneSession.unbindActivity");
        }
    }
}
