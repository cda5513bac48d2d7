package unnamed;

import java.util.ArrayDeque;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Runs its tasks on another dispatcher with at most parallelism workers at a time (a worker is a
 * MultiTask of kind 7: after 16 tasks it hands itself back to the dispatcher when that asks).
 */
public final class BoundedDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int runningWorkers;

    public BoundedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (this) {
            if (runningWorkers >= parallelism) {
                queue.add(block);
                return;
            }
            runningWorkers++;
        }
        dispatcher.dispatch(this, new MultiTask(block, 7, this));
    }

    /** The next queued task; null ends the calling worker. */
    public synchronized Runnable obtainTask() {
        Runnable next = queue.poll();
        if (next == null) {
            runningWorkers--;
        }
        return next;
    }
}
