package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Runs the crash reporter's tasks one after another on the given executor.
 */
public final class CrashReporterWorker {
    private final ExecutorService executor;

    public CrashReporterWorker(ExecutorService executor) {
        this.executor = executor;
    }

    public void b(Runnable task) {
        executor.execute(task);
    }
}
