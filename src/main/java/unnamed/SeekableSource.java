package unnamed;

/**
 * Maps times of a media stream to the byte positions to read from.
 */
public interface SeekableSource {
    boolean isSeekable();

    long getDurationUs();

    SeekPointPair getSeekPoints(long timeUs);
}
