// Part of the Crashlytics stand-in (see CrashReporter): tasks that are finished when they are made.
package unnamed;

public final class TaskResults {
    private TaskResults() {
    }

    public static PendingTask completed(Object result) {
        PendingTask task = new PendingTask();
        task.complete(result);
        return task;
    }
}
