package unnamed;

/** Where a stream can be seeked to: its duration and the seek points around a time. */
public interface Timed {
    long getDurationUs();

    RangePair getSeekPoints(long timeUs);

    boolean isSeekable();
}
