package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/** Listens for a new video surface of a SurfacePresenter and hands it to its player (TypedRunnable kind 14). */
public final class PlaybackState4 {
    public final ExoPlayer player;

    public PlaybackState4(ExoPlayer player) {
        this.player = player;
    }
}
