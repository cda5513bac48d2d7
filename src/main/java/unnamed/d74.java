package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/** The upload executors: a on a background thread, h on the calling thread. */
public final class d74 {
    public static final c74 a = new c74(MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()));
    public static final c74 h = new c74(MoreExecutors.newDirectExecutorService());

    private d74() {
    }
}
