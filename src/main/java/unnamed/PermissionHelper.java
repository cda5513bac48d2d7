package unnamed;

import android.app.Activity;

/**
 * Steps of the results screen's DRC views (2 DRC panel shown, 3 legend left, 5 curve editor
 * started, 6 FR view closed), written to the app's settings/usage log like its other UI events.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void request(Activity activity, int step) {
        FileUtils.logSetting(activity, true, "RAF", 1, "view step " + step);
    }

    public static void handle(Activity activity, int[] steps) {
        for (int step : steps) {
            request(activity, step);
        }
    }
}
