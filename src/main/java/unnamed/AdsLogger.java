/*
 * Filters messages by priority on top of android.util.Log. Each method checks its priority against
 * level and writes under the Ads tag only when the priority is at or above it. The other entry
 * points are aliases that forward to debug, info, warn or error. With the default of INFO, trace
 * and debug print nothing.
 */
package unnamed;

import android.util.Log;

/**
 * Log output of the ads and consent code, under the tag "Ads". Messages below level are
 * dropped; level and logLevel are read by callers before they build a message.
 */
public final class AdsLogger {
    public static final String TAG = "Ads";
    /**
     * Compared with the android.util.Log priorities. Raising it to Log.WARN also drops info
     * messages.
     */
    public static int level = Log.INFO;
    public static int logLevel = Log.INFO;

    private static boolean loggable(int priority) {
        // A priority passes when it is at or above level; for example, warn passes with level INFO
        // because WARN is higher.
        return priority >= level;
    }

    public static void trace(String message) {
        if (loggable(Log.VERBOSE)) Log.v(TAG, message);
    }

    public static void debug(String message) {
        if (loggable(Log.DEBUG)) Log.d(TAG, message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void info(String message) {
        if (loggable(Log.INFO)) Log.i(TAG, message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void warn(String message) {
        if (loggable(Log.WARN)) Log.w(TAG, message);
    }

    public static void warn(String message, Throwable e) {
        if (loggable(Log.WARN)) Log.w(TAG, message, e);
    }

    public static void logWarning(String message, Throwable e) {
        warn(message, e);
    }

    public static void error(String message) {
        if (loggable(Log.ERROR)) Log.e(TAG, message);
    }

    public static void error(String message, Throwable e) {
        if (loggable(Log.ERROR)) Log.e(TAG, message, e);
    }

    public static void logError(String message, Throwable e) {
        error(message, e);
    }

    /**
     * logWithCause and logFailure both write at error level, the same as logError.
     */
    public static void logWithCause(String message, Throwable e) {
        error(message, e);
    }

    public static void logFailure(String message, Throwable e) {
        error(message, e);
    }
}
