/*
 * Time values in microseconds together with mutable playback fields. UNSET fills each of its four
 * times with -9223372036854775807, which is Long.MIN_VALUE + 1. lastTimeUs also starts at that
 * value in every instance.
 */
package unnamed;

public final class PlaybackTimestamps {

    public static final PlaybackTimestamps UNSET =
            new PlaybackTimestamps(
                    /* startTimeUs= */ -9223372036854775807L,
                    /* endTimeUs= */ -9223372036854775807L,
                    /* durationUs= */ -9223372036854775807L,
                    /* positionUs= */ -9223372036854775807L,
                    /* liveSequenceNumber= */ 0);

    public final long startTimeUs;
    public final long endTimeUs;
    public final long durationUs;
    public long positionUs;
    public boolean seeking;
    public int repeatMode;
    public final Allocator allocator;
    public long lastTimeUs;

    public PlaybackTimestamps(
            long startTimeUs,
            long endTimeUs,
            long durationUs,
            long positionUs,
            int liveSequenceNumber) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.durationUs = durationUs;
        this.positionUs = positionUs;
        // The fifth constructor argument is stored in repeatMode.
        this.repeatMode = liveSequenceNumber;
        // Each instance gets its own new Allocator, built with 0.
        allocator = new Allocator(0);
        lastTimeUs = -9223372036854775807L;
    }
}
