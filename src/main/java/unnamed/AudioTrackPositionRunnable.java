/*
 * Holds one underrun's figures from construction until some thread runs it, then hands them
 * unchanged to the holder's secondary listener.
 */
package unnamed;

/** Tells the holder's PlayerEventListener2 (its secondary) about a buffer underrun. */
public final class AudioTrackPositionRunnable implements Runnable {
    public final ValueHolder holder;
    public final int bufferSize;
    public final long bufferSizeMs;
    public final long elapsedSinceLastFeedMs;
    public final int kind;

    public AudioTrackPositionRunnable(ValueHolder holder, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs, int kind) {
        this.holder = holder;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
        this.kind = kind;
    }

    /**
     * holder.secondary is cast to PlayerEventListener2 only here, so a secondary of another type
     * throws ClassCastException when run, not when built.
     */
    @Override
    public void run() {
        ((PlayerEventListener2) holder.secondary).onBufferUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }
}
