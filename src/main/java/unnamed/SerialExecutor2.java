/*
 * Runs submitted tasks one at a time on a delegate executor, in submission order, through a queue
 * guarded by lock. execute starts a task only when none is active, so each later task runs only
 * after runNext is called again.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor2 implements Executor {
    public final ArrayDeque<Runnable> tasks;
    public final Executor delegate;
    public final Object lock;
    public volatile Runnable active;

    public SerialExecutor2(Executor executor) {
        delegate = executor;
        tasks = new ArrayDeque<Runnable>();
        lock = new Object();
    }

    @Override
    public final void execute(final Runnable r) {
        synchronized (lock) {
            // Each task is wrapped before it is queued.
            tasks.add(new DelayLTRunnable(this, 9, r));
            if (active == null) {
                runNext();
            }
        }
    }

    public final void runNext() {
        synchronized (lock) {
            // When the queue is empty, active becomes null, so the next execute starts its task at
            // once.
            if ((active = tasks.poll()) != null) {
                delegate.execute(active);
            }
        }
    }
}
