package unnamed;

import android.app.Activity;

/**
 * Steps the user reaches in the results screen's DRC views (2 FR view resumed in a DRC edition,
 * 3 legend left, 4 DRC panel shown, 5 curve editor started, 6 FR view closed), written to the
 * app's settings/usage log like its other UI events. The callers (also written as DrcHints.show
 * and ActionLog.record) only report a step and use no result; none of them concerns a permission.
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
