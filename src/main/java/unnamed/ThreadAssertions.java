package unnamed;

import android.os.Looper;

/** Checks of the thread code runs on. */
public final class ThreadAssertions {
    private ThreadAssertions() {
    }

    /** Logs when called on the main thread, where blocking waits must not run. */
    public static void verifyThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            FileUtils.logError(null, "ThreadAssertions", "blocking work on the main thread", null);
        }
    }
}
