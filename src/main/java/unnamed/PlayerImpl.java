package unnamed;

import android.os.Looper;

import androidx.media3.common.PlaybackException;

/**
 * The state of a player that metrics read on its application thread: playback state, play when
 * ready, suppression, and the playback info with its selected tracks and error.
 */
public class PlayerImpl extends PlayerHolder {
    public final Looper applicationLooper;
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public int playbackState = 1;
    public boolean playWhenReady;
    public int suppressionReason;

    public PlayerImpl(Looper applicationLooper) {
        this.applicationLooper = applicationLooper;
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getSuppressionReason() {
        return suppressionReason;
    }

    /** The selected tracks and the error of the playback. */
    public static final class PlaybackInfo {
        public final TrackSelection trackSelection = new TrackSelection();
        public PlaybackException playbackError;
    }

    /** The tracks that the track selector chose. */
    public static final class TrackSelection {
        public Object tracks = new TrackGroupsInfo(java.util.Collections.emptyList());
    }
}
