package unnamed;

public final class TimeRange {
    public final long timestamp;
    public final long duration;
    public final long position;

    public TimeRange(final long timestamp, final long position, final long duration) {
        this.timestamp = timestamp;
        this.position = position;
        this.duration = duration;
    }
}
