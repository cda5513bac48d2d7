package unnamed;

/**
 * Writes one breadcrumb into the crash reporter's log, with the milliseconds since it started.
 */
public final class BreadcrumbWriteTask implements Runnable {
    public final CrashReporterCore core;
    public final long elapsedMillis;
    public final String message;

    public BreadcrumbWriteTask(CrashReporterCore core, long elapsedMillis, String message) {
        this.core = core;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (core.breadcrumbs) {
            core.breadcrumbs.add(elapsedMillis + " " + message);
        }
    }
}
