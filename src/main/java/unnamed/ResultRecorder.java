package unnamed;

/** Records finished results; flush hands on what was recorded. */
public interface ResultRecorder {
    void record(PendingResult result);

    void flush();
}
