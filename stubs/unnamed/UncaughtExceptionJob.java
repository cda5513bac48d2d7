// Part of the Crashlytics stand-in (see CrashReporter): writes an uncaught exception to the app's error log.
package unnamed;

import java.util.concurrent.Callable;

/**
 * Writes the uncaught error, its thread's name and its time to the app's error log, then returns
 * null.
 */
public final class UncaughtExceptionJob implements Callable {
    public final CrashReportController controller;
    public final long timeMillis;
    public final Throwable error;
    public final Thread thread;
    public final CrashSettingsSource settings;

    public UncaughtExceptionJob(CrashReportController controller, long timeMillis, Throwable error, Thread thread, CrashSettingsSource settings) {
        this.controller = controller;
        this.timeMillis = timeMillis;
        this.error = error;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Object call() {
        Exception e = error instanceof Exception ? (Exception) error : new Exception(error);
        FileUtils.logError(null, "UncaughtException", "thread " + thread.getName() + " at " + timeMillis, e);
        return null;
    }
}
