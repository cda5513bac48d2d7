// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): the executor its
// tasks run on and the empty input of a task without one.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskGraph {
    public static final PendingTaskFuture emptyInput = new PendingTaskFuture(null);

    public final Executor executor;

    public TaskGraph() {
        this(Executors.newSingleThreadExecutor());
    }

    public TaskGraph(Executor executor) {
        this.executor = executor;
    }
}
