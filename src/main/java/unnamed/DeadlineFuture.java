/*
 * Guava future tied to a deadline. The first constructor fixes deadlineMillis on the uptime clock,
 * follow mirrors another future's outcome, and timeOut cancels the delegate and fails this future
 * with a TimeoutException.
 */
package unnamed;

import android.os.SystemClock;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeoutException;

public final class DeadlineFuture extends AbstractFuture<Object> {
    public final long deadlineMillis;
    public final ListenableFuture future;
    public final DeadlineListener listener;

    public DeadlineFuture(ListenableFuture future, long timeoutMillis, DeadlineListener listener) {
        this.future = future;
        this.listener = listener;
        // Throws NullPointerException here when listener is null, before any deadline is computed.
        listener.getClass();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so a
        // clock reading of 10000 and a timeout of 500 give a deadline of 10500.
        this.deadlineMillis = SystemClock.elapsedRealtime() + timeoutMillis;
    }

    /** The input that must complete before the timer fires, and the timer. */
    public ListenableFuture delegate;
    public ScheduledFuture timer;

    /** A timeout future whose delegate and timer are set afterwards. */
    public DeadlineFuture() {
        this.future = null;
        this.listener = null;
        this.deadlineMillis = 0;
    }

    boolean follow(ListenableFuture input) {
        return setFuture(input);
    }

    boolean timeOut() {
        delegate.cancel(true);
        return setException(new TimeoutException("Timed out: " + delegate));
    }
}
