package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Future helpers of the task sequencing (ValueHolder.submitChained). */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** A future with the outcome of future, whose cancellation does not cancel future. */
    public static <V> ListenableFuture<V> nonCancelling(ListenableFuture<V> future) {
        return Futures.nonCancellationPropagating(future);
    }
}
