// Warning log of the billing stand-in (the billing library is not served).
package unnamed;

import android.util.Log;

public final class StatusCodes {
    public static void logWarning(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
