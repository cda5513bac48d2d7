package unnamed;

import androidx.media3.common.util.Log;

/** Warnings of the media code, written through media3's log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
