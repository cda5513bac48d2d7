package unnamed;

/**
 * Passes analytics events on to the crash reporter core as breadcrumbs.
 */
public final class BreadcrumbEventHandler {
    public final CrashReporterCore a;

    public BreadcrumbEventHandler(CrashReporterCore a) {
        this.a = a;
    }
}
