// Part of the Crashlytics stand-in (see CrashReporter): handles uncaught exceptions on its worker.
package unnamed;

public final class CrashReportController {
    public final TypedDelegate workerHolder;

    public CrashReportController(TaskWorker worker) {
        this.workerHolder = new TypedDelegate(0, worker);
    }
}
