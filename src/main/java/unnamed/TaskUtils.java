/*
 * Hands each runnable to one shared cached thread pool, so callers never wait for the work.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread. */
public final class TaskUtils {
    /**
     * Cached pool: idle threads are reused, and new ones start when all are busy.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private TaskUtils() {
    }

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
