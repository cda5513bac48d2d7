/*
 * Bridges an AsyncCallable into the future that owns this task, running on whatever thread calls
 * InterruptibleFutureTask.run.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

/** The work of an InterruptibleFutureTask: calls callable and completes the future with its result or failure. */
public final class InterruptibleTask implements Runnable {
    private final InterruptibleFutureTask<?> future;
    private final AsyncCallable<?> callable;

    public InterruptibleTask(InterruptibleFutureTask<?> future, AsyncCallable<?> callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public void run() {
        // If the future is already cancelled or completed, the callable is never invoked.
        if (future.isDone()) {
            return;
        }
        try {
            ListenableFuture<?> result = callable.call();
            // A null Future becomes a failure of the future, so the future does not stay pending.
            if (result == null) {
                throw new NullPointerException("AsyncCallable.call returned null instead of a Future");
            }
            future.complete(result);
        } catch (Throwable failure) {
            future.fail(failure);
        }
    }
}
