/*
 * Snapshot of a media player's state: timeline, current and pending period, positions, playback
 * state, error, play-when-ready, parameters, track selection, metadata and modes. Each with*
 * method and copyWithUpdatedPosition build a new instance from all fields, changing only the named
 * ones, so callers replace a snapshot instead of editing it. The four buffered and current
 * position fields are volatile and non-final. getEstimatedPositionUs extrapolates
 * currentPositionUs from lastUpdateTimeMs, which the position-updating copies set from
 * SystemClock.elapsedRealtime().
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PlaybackState3 {
    /**
     * One shared id, built around a fresh Object, used as both the period and the pending period
     * of the initial state.
     */
    public static final PeriodId DEFAULT_PERIOD_ID = new PeriodId(new Object());
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long positionUs;
    public final long contentPositionUs;
    /** Where playback of the period started (the position the state was made with). */
    public final long startPositionUs;
    public final int playbackState;
    public final PlaybackFailure playbackError;
    public final boolean playWhenReady;
    public final PlaybackParameterSet playbackParameters;
    public final TrackSelectionResult trackSelectorResult;
    public final List staticMetadata;
    public final PeriodId pendingPeriodId;
    public final boolean isLoading;
    public final int repeatMode;
    public final int shuffleMode;
    public final SpeedParameters playbackSpeed;
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long currentPositionUs;
    public volatile long lastUpdateTimeMs;
    public final boolean shuffleModeEnabled;

    public static PlaybackState3 createInitial(TrackSelectionResult trackSelectorResult) {
        // Initial state: empty timeline, positionUs of Long.MIN_VALUE + 1, content position 0,
        // playbackState 1, no error, playWhenReady false, isLoading false, repeatMode 1,
        // shuffleMode 0, default parameters and speed, and all buffered, current and update-time
        // values 0.
        return new PlaybackState3(MediaTimeline.EMPTY, DEFAULT_PERIOD_ID, -9223372036854775807L, 0L, 1, null, false, PlaybackParameterSet.DEFAULT, trackSelectorResult, ReadOnlyList.EMPTY, DEFAULT_PERIOD_ID, false, 1, 0, SpeedParameters.DEFAULT, 0L, 0L, 0L, 0L, false);
    }

    public final PlaybackState3 copyWithUpdatedPosition() {
        // Freezes the running estimate: currentPositionUs becomes getEstimatedPositionUs() and
        // lastUpdateTimeMs the current elapsed realtime, so later estimates extrapolate from this
        // point.
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.getEstimatedPositionUs(), SystemClock.elapsedRealtime(), this.shuffleModeEnabled);
    }

    public final PlaybackState3 withPlayWhenReady(boolean bl) {
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, this.playbackError, bl, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, this.shuffleModeEnabled);
    }

    public final PlaybackState3 withPendingPeriodId(PeriodId newPendingPeriodId) {
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, newPendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, this.shuffleModeEnabled);
    }

    /**
     * Argument mapping: l becomes currentPositionUs, l2 positionUs and startPositionUs, l3
     * contentPositionUs and l4 totalBufferedDurationUs. lastUpdateTimeMs is stamped with the
     * current elapsed realtime.
     */
    public final PlaybackState3 withPositionInfo(PeriodId newPeriodId, long l, long l2, long l3, long l4, PlaybackParameterSet newPlaybackParameters, TrackSelectionResult trackSelectorResult, List list) {
        return new PlaybackState3(this.timeline, newPeriodId, l2, l3, this.playbackState, this.playbackError, this.playWhenReady, newPlaybackParameters, trackSelectorResult, list, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, l4, l, SystemClock.elapsedRealtime(), this.shuffleModeEnabled);
    }

    /**
     * n goes to repeatMode, n2 to shuffleMode and bl to isLoading; playbackState itself is kept.
     */
    public final PlaybackState3 withPlaybackStateAndRepeat(int n, int n2, boolean bl) {
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, bl, n, n2, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, this.shuffleModeEnabled);
    }

    public final PlaybackState3 withPlaybackError(PlaybackFailure playbackFailure) {
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, playbackFailure, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, this.shuffleModeEnabled);
    }

    public final PlaybackState3 withPlaybackState(int n) {
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, n, this.playbackError, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, this.shuffleModeEnabled);
    }

    public final PlaybackState3 withShuffleModeEnabled(boolean bl) {
        return new PlaybackState3(this.timeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, bl);
    }

    public final PlaybackState3 withTimeline(MediaTimeline newTimeline) {
        return new PlaybackState3(newTimeline, this.periodId, this.positionUs, this.contentPositionUs, this.playbackState, this.playbackError, this.playWhenReady, this.playbackParameters, this.trackSelectorResult, this.staticMetadata, this.pendingPeriodId, this.isLoading, this.repeatMode, this.shuffleMode, this.playbackSpeed, this.bufferedPositionUs, this.totalBufferedDurationUs, this.currentPositionUs, this.lastUpdateTimeMs, this.shuffleModeEnabled);
    }

    /**
     * While isPlaying() is false, the stored currentPositionUs is returned unchanged. Otherwise
     * the milliseconds elapsed since lastUpdateTimeMs, scaled by the playback speed, are added to
     * the stored position in milliseconds via AudioUtil3 and converted back: 2000 ms stored and
     * 500 ms elapsed at speed 1.5 add 750 ms, giving 2750 ms.
     */
    public final long getEstimatedPositionUs() {
        long l;
        if (!this.isPlaying()) {
            return this.currentPositionUs;
        }
        do {
            // Reading the update time before and after the position keeps the pair consistent when
            // another thread writes the volatile fields in between.
            l = this.lastUpdateTimeMs;
            long l2 = this.currentPositionUs;
            // re-read both values if they were updated in between
            if (l != this.lastUpdateTimeMs) continue;
            long l3 = SystemClock.elapsedRealtime() - l;
            return AudioUtil3.msToUs(AudioUtil3.usToMs(l2) + (long)((float)l3 * this.playbackSpeed.speed));
        } while (true);
    }

    public final boolean isPlaying() {
        // Counts as playing only when playbackState is 3, isLoading is true and shuffleMode is 0.
        return this.playbackState == 3 && this.isLoading && this.shuffleMode == 0;
    }

    public PlaybackState3(MediaTimeline timeline, PeriodId periodId, long l, long l2, int n, PlaybackFailure playbackFailure, boolean bl, PlaybackParameterSet playbackParameters, TrackSelectionResult trackSelectorResult, List list, PeriodId pendingPeriodId, boolean bl2, int n2, int n3, SpeedParameters speedParameters, long l3, long l4, long l5, long l6, boolean bl3) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = l;
        // startPositionUs always equals positionUs, since both come from the same argument.
        this.startPositionUs = l;
        this.contentPositionUs = l2;
        this.playbackState = n;
        this.playbackError = playbackFailure;
        this.playWhenReady = bl;
        this.playbackParameters = playbackParameters;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = list;
        this.pendingPeriodId = pendingPeriodId;
        this.isLoading = bl2;
        this.repeatMode = n2;
        this.shuffleMode = n3;
        this.playbackSpeed = speedParameters;
        this.bufferedPositionUs = l3;
        this.totalBufferedDurationUs = l4;
        this.currentPositionUs = l5;
        this.lastUpdateTimeMs = l6;
        this.shuffleModeEnabled = bl3;
    }
}
