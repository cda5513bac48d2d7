package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Callable;

/**
 * A future that is also the task computing it: it runs either a Callable or, when made without
 * one, its runner.
 */
public final class PendingResult extends AbstractFuture<Object> implements Runnable {
    private final Callable callable;
    public Runnable runner;
    /** Whether the outcome recorded for a listener was a success (AudioChannelConfig kind 10). */
    public boolean success;
    public Throwable error;

    public PendingResult(Callable callable) {
        this.callable = callable;
    }

    public PendingResult() {
        this.callable = null;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        if (callable == null) {
            runner.run();
            return;
        }
        try {
            set(callable.call());
        } catch (Throwable e) {
            setException(e);
        }
    }

    boolean follow(com.google.common.util.concurrent.ListenableFuture future) {
        return setFuture(future);
    }

    boolean fail(Throwable error) {
        return setException(error);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isPending() {
        return !isDone();
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
