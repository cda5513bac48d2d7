package unnamed;

import android.util.Log;

/** Writes errors of the player's media code to the log. */
public final class Logger4Holder {
    private Logger4Holder() {
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
