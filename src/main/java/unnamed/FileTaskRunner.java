/*
 * Holds a directory, an executor, a task store and an error mapper, all of which a TaskCallable
 * can reach through this runner.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class FileTaskRunner {
    public final File directory;
    public final ExecutorService executor;
    public final TaskStore store;
    public final ErrorMapper policy;

    public FileTaskRunner(File file, ExecutorService executorService, TaskStore store, ErrorMapper policy) {
        this.directory = file;
        this.executor = executorService;
        this.store = store;
        this.policy = policy;
    }

    /**
     * Wraps obj in a TaskCallable built with this runner and 13, then submits it to the executor
     * through SharedUtils.
     */
    public final PendingResult runTask(Object obj) {
        return SharedUtils.submitCallable(new TaskCallable(this, 13, obj), this.executor);
    }
}
