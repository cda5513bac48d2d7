package unnamed;

import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;

public final class DeadlineFuture {
    public final long deadlineMillis;
    public final ListenableFuture future;
    public final DeadlineListener listener;

    public DeadlineFuture(ListenableFuture future, long timeoutMillis, DeadlineListener listener) {
        this.future = future;
        this.listener = listener;
        listener.getClass();
        this.deadlineMillis = SystemClock.elapsedRealtime() + timeoutMillis;
    }
}
