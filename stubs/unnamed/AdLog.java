package unnamed;

import android.util.Log;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): the SDK's log, written to the Android log under "Ads". */
public final class AdLog {
    private AdLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
