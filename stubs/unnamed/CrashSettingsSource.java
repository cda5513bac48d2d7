// Part of the Crashlytics stand-in (see CrashReporter): the settings crash handling waits for.
package unnamed;

public final class CrashSettingsSource {
    public final ReportSettings settings;

    public CrashSettingsSource(ReportSettings settings) {
        this.settings = settings;
    }
}
