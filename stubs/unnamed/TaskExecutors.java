// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): the executor
// that runs a task at once on the calling thread.
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor direct = MoreExecutors.directExecutor();

    private TaskExecutors() {
    }
}
