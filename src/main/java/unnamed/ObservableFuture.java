package unnamed;

import java.util.concurrent.Future;

/** A future whose completion can be listened to. */
public interface ObservableFuture extends Future {
    void addListener(Runnable listener, java.util.concurrent.Executor executor);
}
