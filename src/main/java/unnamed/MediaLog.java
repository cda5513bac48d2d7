package unnamed;

import android.util.Log;

/** Log of the media code. */
public final class MediaLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
