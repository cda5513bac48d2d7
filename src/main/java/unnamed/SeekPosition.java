package unnamed;

/**
 * A point that a stream can be read from: its time and its byte position.
 */
public final class SeekPosition {
    public static final SeekPosition START = new SeekPosition(0L, 0L);

    public final long timeUs;
    public final long position;

    public SeekPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
