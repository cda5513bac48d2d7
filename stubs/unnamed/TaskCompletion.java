// Part of the Crashlytics stand-in (see CrashReporter): the completing side of a task, such as the data-collection
// grant that the user's consent completes (PendingTask.complete).
package unnamed;

public final class TaskCompletion extends PendingTask {
}
