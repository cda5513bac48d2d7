package unnamed;

/** Told how binding to a service went. */
public interface ConnectionReportCallback {
    void onServiceBindingReported(ConnectionOutcome outcome);
}
