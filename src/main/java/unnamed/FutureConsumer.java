package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Takes a future, and later its result (DispatchRunnable kinds 0 and 1). */
public interface FutureConsumer {
    void acceptFuture(ListenableFuture future);

    void acceptResult(FutureResult result);
}
