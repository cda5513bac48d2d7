/*
 * Seekable source that maps every seek time to a single point at that time with position 0. It
 * reports a fixed duration of Long.MIN_VALUE + 1.
 */
package unnamed;

public final class SeekableSourceImpl implements SeekableSource {

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        SeekPosition point = new SeekPosition(timeUs, 0L);
        // The same point is used as both entries of the pair.
        return new SeekPointPair(point, point);
    }

    @Override
    public final long getDurationUs() {
        // Long.MIN_VALUE + 1
        return -9223372036854775807L;
    }
}
