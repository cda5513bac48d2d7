package unnamed;

import android.os.Build;

/** The device the app runs on, for logs. */
public final class PlatformUtil {
    public static final String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + ", API " + Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }
}
