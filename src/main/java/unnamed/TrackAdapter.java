package unnamed;

import android.os.HandlerThread;

/** The callback (kind 0) or queueing (kind 1) thread of an asynchronous codec adapter for one track type. */
public final class TrackAdapter implements ThreadSupplier {
    public final int trackType;
    public final int kind;

    public TrackAdapter(int trackType, int kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    @Override
    public HandlerThread get() {
        return new HandlerThread((kind == 0 ? "ExoPlayer:MediaCodecAsyncAdapter:" : "ExoPlayer:MediaCodecQueueingThread:") + AudioUtil3.describeTrackType(trackType));
    }
}
