package unnamed;

/** A period of a timeline: its uid, duration and where it starts in its window. */
public final class PeriodInfo {
    public Object uid;
    public long durationUs = -9223372036854775807L;
    public long windowOffsetUs;

    public PeriodInfo set(Object uid, long durationUs, long windowOffsetUs) {
        this.uid = uid;
        this.durationUs = durationUs;
        this.windowOffsetUs = windowOffsetUs;
        return this;
    }
}
