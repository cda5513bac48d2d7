package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Handler of the main thread, where every player call of the music service runs. */
public final class PlayerThreads {
    public static final Handler main = new Handler(Looper.getMainLooper());

    private PlayerThreads() {
    }
}
