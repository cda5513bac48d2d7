package unnamed;

/** Receives reported error events. */
public interface ReportSink {
    void submit(ReportRequest request);
}
