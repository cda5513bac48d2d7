package unnamed;

public final class TimeRange {
    public final long timestamp;
    public final long duration;
    public final long position;
    /** Start and end of a range read from a container (MatroskaParser.currentRange). */
    public long startUs;
    public long endUs;

    public TimeRange() {
        this(0L, 0L, 0L);
    }

    public TimeRange(final long timestamp, final long position, final long duration) {
        this.timestamp = timestamp;
        this.position = position;
        this.duration = duration;
    }
}
