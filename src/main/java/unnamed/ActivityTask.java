package unnamed;

import android.view.View;

import com.calvirio.hifiapps.CVPlayerActivity;

/** Kind 1: hides the player's progress overlay some time after a finished job was shown (DispatchRunnable kind 13). */
public final class ActivityTask implements Runnable {
    public final CVPlayerActivity activity;
    public final int kind;

    public ActivityTask(CVPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.overlayText.setText("");
        activity.overlayProgress.setProgress(0);
        activity.topOverlay.setVisibility(View.GONE);
    }
}
