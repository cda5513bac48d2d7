package unnamed;

import android.os.Looper;

/** Thread checks of the measurement code: work started on the main thread is deferred to the scheduler. */
public abstract class Config2 {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean shouldDefer() {
        return isMainThread();
    }
}
