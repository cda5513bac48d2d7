package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Groups a handler and an executor with two atomic slots for a pending result and a pending error.
 * Both slots start as null.
 */
public final class TaskQueue {

    public final AtomicReference pendingResult;
    public final AtomicReference pendingError;
    public final MultiplexHolder handler;
    public final Executor executor;

    public TaskQueue(MultiplexHolder handler, Executor executor) {
        this.pendingResult = new AtomicReference();
        this.pendingError = new AtomicReference();
        this.handler = handler;
        this.executor = executor;
    }

    /** Tasks waiting to run one after the other on executor (DispatchRunnable kind 2 runs one, then the next). */
    public final java.util.ArrayDeque<Runnable> pendingTasks = new java.util.ArrayDeque<>();

    /** Puts a finished call's message into its slot: an error text (NativeText) into pendingError, anything else into pendingResult. */
    public synchronized void enqueueTask(Object message) {
        (message instanceof NativeText ? pendingError : pendingResult).set(message);
    }

    public synchronized void scheduleNext() {
        Runnable next = pendingTasks.poll();
        if (next != null) {
            executor.execute(new DispatchRunnable(this, 2, next));
        }
    }
}
