package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.calvirio.ra_meter.R;

/** Window set-up shared by the screens that measure or compute for a long time. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Keeps the screen on while the calling screen or dialog runs its long measurement or calculation. */
    public static void init(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Sets the app theme before the content view is inflated. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
