package unnamed;

import android.util.Log;

/** Log of unexpected states met inside the library code (nothing is thrown). */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    public static void report(Object problem) {
        if (problem instanceof Throwable) {
            Log.w(TAG, "Unexpected exception", (Throwable) problem);
        } else {
            Log.w(TAG, String.valueOf(problem));
        }
    }

    public static void reportFailure(String message) {
        Log.e(TAG, message);
    }

    /** The same as reportFailure (TaskRunnable kind 1). */
    public static void fail(String message) {
        reportFailure(message);
    }
}
