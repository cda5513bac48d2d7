package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

/** When a player event happened: the timeline, window and media period it refers to. */
public final class PeriodUpdate {
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaSource.MediaPeriodId mediaId;

    public PeriodUpdate(Timeline timeline, int windowIndex, MediaSource.MediaPeriodId mediaId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaId = mediaId;
    }
}
