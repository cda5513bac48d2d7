/*
 * Pairs a listenable future with a scheduled future so one object serves both interfaces. Result,
 * completion, cancelled state and listeners all come from the listenable future, while getDelay
 * and compareTo come from the scheduled one. cancel is the only method that touches both.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledListenableFuture
  extends DefaultBindings
  implements ScheduledFuture, ListenableFuture, Future
{
    public final DelegateFuture listenableFuture;
    
    public final ScheduledFuture scheduledFuture;
    
    public ScheduledListenableFuture(DelegateFuture delegateFuture, ScheduledFuture scheduledFuture) {
        this.listenableFuture = delegateFuture;
        this.scheduledFuture = scheduledFuture;
    }
    
    public final boolean cancelListenable(boolean mayInterruptIfRunning) {
        return this.listenableFuture.cancel(mayInterruptIfRunning);
    }
    
    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.listenableFuture.addListener(runnable, executor);
    }
    
    @Override
    public final boolean cancel(boolean shouldInterruptIfRunning) {
        // The listenable future is cancelled first, and the scheduled one only when that
        // succeeded. If the listenable future had already completed or been cancelled, the result
        // is false and the scheduled future is left untouched.
        boolean cancel = this.cancelListenable(shouldInterruptIfRunning);
        if (cancel) {
            this.scheduledFuture.cancel(shouldInterruptIfRunning);
        }
        return cancel;
    }
    
    @Override
    public final int compareTo(Object other) {
        // Ordering in a delay queue follows the scheduled future; other must be a Delayed, or the
        // cast throws ClassCastException.
        return this.scheduledFuture.compareTo((Delayed) other);
    }
    
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.listenableFuture.get();
    }
    
    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduledFuture.getDelay(timeUnit);
    }
    
    /**
     * Exposes the listenable future, not the scheduled one, as the delegate.
     */
    @Override
    public final Object getDelegate() {
        return this.listenableFuture;
    }
    
    @Override
    public final boolean isCancelled() {
        return this.listenableFuture.isCancelled();
    }
    
    @Override
    public final boolean isDone() {
        return this.listenableFuture.isDone();
    }
    
    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.listenableFuture.get(timeout, timeUnit);
    }
}
