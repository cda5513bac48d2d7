package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.HashMap;

/**
 * The playback sessions of a player by id, and the one that is playing. A session is made for
 * each window sequence the player reaches; the tracker is told when one ends.
 */
public final class SessionManager {
    public PlaybackTracker listener;
    public Timeline currentTimeline = Timeline.EMPTY;
    public final HashMap<String, PendingPeriod> sessions = new HashMap<>();
    public String currentSessionId;
    private final PeriodHolder scratch = new PeriodHolder();
    private int nextId;

    /** The id of the session of that period, made when there is none yet. */
    public synchronized String getSessionId(Timeline timeline, MediaSource.MediaPeriodId mediaId) {
        int windowIndex = timeline.getPeriodByUid(mediaId.periodUid, scratch.period).windowIndex;
        for (PendingPeriod period : sessions.values()) {
            if (period.windowIndex == windowIndex && period.positionUs == mediaId.windowSequenceNumber) {
                return period.id;
            }
        }
        PendingPeriod created = new PendingPeriod(scratch, "session-" + (++nextId), windowIndex, mediaId);
        sessions.put(created.id, created);
        return created.id;
    }

    public synchronized void clearCurrentSession(PendingPeriod period) {
        if (period.id.equals(currentSessionId)) {
            currentSessionId = null;
        }
    }

    /** Makes the session of the update's period the current one, created when needed. */
    public synchronized void updateCurrentSession(PeriodUpdate update) {
        if (update.timeline.isEmpty() || update.mediaId == null) {
            currentSessionId = null;
            return;
        }
        String id = getSessionId(update.timeline, update.mediaId);
        PendingPeriod period = sessions.get(id);
        period.isPrepared = true;
        period.isLoading = true;
        currentSessionId = id;
    }

    public synchronized void updateSessions(PeriodUpdate update) {
        updateCurrentSession(update);
    }
}
