package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future that is also the task computing it: run() runs task once, which completes this future with
 * the future its callable returns; cancelling with interruption interrupts the running thread.
 */
public final class InterruptibleFutureTask<V> extends AbstractFuture<V> implements Runnable {
    public volatile InterruptibleTask task;
    private volatile Thread runner;

    @Override
    public void run() {
        InterruptibleTask current = task;
        if (current != null) {
            runner = Thread.currentThread();
            try {
                current.run();
            } finally {
                runner = null;
                task = null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    boolean complete(ListenableFuture<?> future) {
        return setFuture((ListenableFuture<? extends V>) future);
    }

    boolean fail(Throwable failure) {
        return setException(failure);
    }

    @Override
    protected void interruptTask() {
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    protected void afterDone() {
        task = null;
    }
}
