package unnamed;

/** Waits for a PendingTask, at most 4 seconds. */
public final class TaskAwaiter {
    public static final long TIMEOUT_MS = 4000L;

    private TaskAwaiter() {
    }

    public static Object await(PendingTask task) throws Exception {
        return task.await(TIMEOUT_MS);
    }
}
