package unnamed;

/** One log record: its time in nanoseconds and the call site that wrote it (null until known). */
public final class LogEntry {
    public final long timestampNanos;
    public LogCallSite callSite;

    public LogEntry(long timestampNanos) {
        this.timestampNanos = timestampNanos;
    }
}
