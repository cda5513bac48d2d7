package unnamed;

/** A new playback state from the playback thread, the operations it acknowledges and a discontinuity, if any. */
public final class PlaybackUpdate {
    public final Object playbackInfo;
    public int operationAcks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;

    public PlaybackUpdate(Object playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
