package unnamed;

/** Settings for sending crash reports: whether sending is on. */
public final class ReportSettings {
    public final boolean sendReports;

    public ReportSettings(boolean sendReports) {
        this.sendReports = sendReports;
    }
}
