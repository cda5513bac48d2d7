package unnamed;

import android.content.Context;

/** Checks that are logged to the app's error log instead of stopping the work. */
public final class AppUtil {
    private AppUtil() {
    }

    /** Logs message under tag when ok is false. */
    public static void assertLogged(boolean ok, String message, Context context, String tag) {
        if (!ok) {
            FileUtils.logError(context, tag, message, null);
        }
    }
}
