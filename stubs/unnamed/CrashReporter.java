// Stand-in for the error reporter of Firebase Crashlytics (not part of this build): non-fatal
// errors that it is given are written to the app's own error log (FileUtils), nothing is sent.
package unnamed;

public final class CrashReporter {
    public final ReporterCore core;

    public CrashReporter(ReporterCore core) {
        this.core = core;
    }
}
