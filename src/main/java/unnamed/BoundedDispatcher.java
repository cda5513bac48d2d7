package unnamed;

import java.util.ArrayDeque;

/** Tasks run through a dispatcher by a limited number of workers (MultiTask kind 7). */
public final class BoundedDispatcher {
    public final TaskDispatcher dispatcher;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public BoundedDispatcher(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public synchronized Runnable obtainTask() {
        return queue.poll();
    }
}
