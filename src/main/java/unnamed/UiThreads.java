package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread. */
public final class UiThreads {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreads() {
    }
}
