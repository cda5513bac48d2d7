/*
 * Immutable value holding a timeline, start, end, current position and duration in microseconds,
 * plus four state flags. The constructor rejects flag combinations that break its rules. The
 * with-methods make a new instance only when a value changes and otherwise return this. equals
 * compares every field; hashCode mixes in all of them except endPositionUs.
 */
package unnamed;

import java.util.Objects;

/**
 * Immutable set of positions of a {@link TimelineKey} together with four boolean flags.
 */
public final class PlaybackPosition2 {
    public final TimelineKey timeline;
    public final long startPositionUs;
    public final long endPositionUs;
    public final long positionUs;
    public final long durationUs;
    public final boolean isLoading;
    public final boolean isPlaying;
    public final boolean isLive;
    public final boolean isEnded;

    public PlaybackPosition2(TimelineKey timeline, long startPositionUs, long endPositionUs,
                            long positionUs, long durationUs,
                            boolean isLoading, boolean isPlaying, boolean isLive, boolean isEnded) {
        // Ended and live each need playing, and loading rules out playing, live and ended.
        // Example: isLoading=true with isPlaying=true fails the third check.
        Check.checkArgument(!isEnded || isPlaying);
        Check.checkArgument(!isLive || isPlaying);
        Check.checkArgument(!isLoading || (!isPlaying && !isLive && !isEnded));
        this.timeline = timeline;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.isLoading = isLoading;
        this.isPlaying = isPlaying;
        this.isLive = isLive;
        this.isEnded = isEnded;
    }

    /**
     * Returns a copy with the given {@code positionUs}, or this object if it is unchanged.
     */
    public final PlaybackPosition2 withPositionUs(long positionUs) {
        // The copy keeps the flags unchanged, so it passes the same constructor checks as this
        // instance.
        if (positionUs == this.positionUs) return this;
        return new PlaybackPosition2(timeline, startPositionUs, endPositionUs, positionUs,
                                  durationUs, isLoading, isPlaying, isLive, isEnded);
    }

    /**
     * Returns a copy with the given start/end bounds, or this object if both are unchanged.
     */
    public final PlaybackPosition2 withStartAndEndUs(long startPositionUs, long endPositionUs) {
        // The shortcut applies only when both bounds match; if either differs, a new object is
        // made.
        if (startPositionUs == this.startPositionUs && endPositionUs == this.endPositionUs) return this;
        return new PlaybackPosition2(timeline, startPositionUs, endPositionUs, positionUs,
                                  durationUs, isLoading, isPlaying, isLive, isEnded);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes rather than using instanceof.
        if (obj == null || PlaybackPosition2.class != obj.getClass()) return false;
        PlaybackPosition2 other = (PlaybackPosition2) obj;
        return startPositionUs == other.startPositionUs
            && endPositionUs == other.endPositionUs
            && positionUs == other.positionUs
            && durationUs == other.durationUs
            && isLoading == other.isLoading
            && isPlaying == other.isPlaying
            && isLive == other.isLive
            && isEnded == other.isEnded
            && Objects.equals(timeline, other.timeline);
    }

    @Override
    public final int hashCode() {
        // endPositionUs isn't mixed in, so objects that differ only there share a hash, and equals
        // still tells them apart.
        int result = 527 + timeline.hashCode();
        // Casting each long to int keeps only its low 32 bits.
        result = 31 * result + (int) startPositionUs;
        result = 31 * result + (int) positionUs;
        result = 31 * result + (int) durationUs;
        result = 31 * result + (isLoading ? 1 : 0);
        result = 31 * result + (isPlaying ? 1 : 0);
        result = 31 * result + (isLive ? 1 : 0);
        result = 31 * result + (isEnded ? 1 : 0);
        return result;
    }
}
