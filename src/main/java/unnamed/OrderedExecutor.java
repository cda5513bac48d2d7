package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import java.util.logging.Logger;

/**
 * Runs the tasks given to it one after another on a delegate executor (MultiTask kind 9 drains the
 * queue). state: 1 idle, 2 queuing, 3 queued, 4 running.
 */
public final class OrderedExecutor implements Executor {
    public static final Supplier<Logger> logger = () -> Logger.getLogger(OrderedExecutor.class.getName());

    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;

    public OrderedExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (state == 4 || state == 3) {
                return;
            }
            state = 3;
        }
        delegate.execute(new MultiTask(this));
    }
}
