package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.Executor;

/**
 * Playback metrics of one player: the formats reported and waiting, the pending error, network
 * type, state code and counters, sent as platform metrics events on its executor.
 */
public final class PlaybackTracker {
    public final Context context;
    public final PlaybackSession session;
    public final Executor executor;
    public final long startTimeMs;
    public final SessionManager sessionManager = new SessionManager();
    public Object metricsBuilder;
    public ExoPlaybackException pendingError;
    public int ioErrorType;
    public int discontinuityReason;
    public int underrunCount;
    public boolean reportPending;
    public int networkType;
    public boolean isSeeking;
    public boolean hasFatalError;
    public int playbackState;
    public TrackFormat videoFormat;
    public TrackFormat audioFormat;
    public TrackFormat textFormat;
    public FormatChange pendingVideoFormat;
    public FormatChange pendingAudioFormat;
    public FormatChange pendingTextFormat;
    public int timelineWindows;

    public PlaybackTracker(Context context, PlaybackSession session, Executor executor, long startTimeMs) {
        this.context = context;
        this.session = session;
        this.executor = executor;
        this.startTimeMs = startTimeMs;
        this.sessionManager.listener = this;
    }

    /** Notes the window count of the new timeline when the period is in it. */
    public void updateTimeline(Timeline timeline, MediaSource.MediaPeriodId mediaId) {
        if (mediaId != null && timeline.getIndexOfPeriod(mediaId.periodUid) != -1) {
            timelineWindows = timeline.getWindowCount();
        }
    }

    /** A pending format is reported only for the session that is playing. */
    public boolean canReport(FormatChange change) {
        return change != null && change.sessionId.equals(sessionManager.currentSessionId);
    }

    /** Sends a track change event: type 0 audio, 1 video, 2 text; null means the track ended. */
    public void reportFormat(int type, long realTimeMs, TrackFormat format) {
        TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(type == 0 ? TrackChangeEvent.TRACK_TYPE_AUDIO
                : type == 1 ? TrackChangeEvent.TRACK_TYPE_VIDEO : TrackChangeEvent.TRACK_TYPE_TEXT)
                .setTimeSinceCreatedMillis(realTimeMs - startTimeMs);
        if (format == null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        } else {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
            if (format.sampleMimeType != null) {
                builder.setSampleMimeType(format.sampleMimeType);
            }
            if (format.height != -1) {
                builder.setHeight(format.height);
            }
        }
        TrackChangeEvent event = builder.build();
        executor.execute(() -> session.reportTrackChangeEvent(event));
        reportPending = true;
    }

    public void onSessionFinished(PeriodUpdate update, String sessionId) {
        if (sessionId.equals(sessionManager.currentSessionId)) {
            metricsBuilder = null;
        }
    }
}
