/*
 * Tracks one playback period by window index, window sequence number and an optional ad period id,
 * and decides from analytics events and timeline changes whether a later period has taken its
 * place. The PeriodHolder supplies reusable Window and Period objects for timeline lookups.
 * resolveTimelineChange rewrites windowIndex in place, so later calls to shouldReplace and
 * isFinishedBy compare against the updated index.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

public final class PendingPeriod {
	public boolean isPrepared;
	public boolean isLoading;
	public int windowIndex;
	public final String id;
	public final PeriodHolder timeline;
	public long positionUs;
	public MediaSource.MediaPeriodId periodId;

	public PendingPeriod(PeriodHolder timeline, String uid, int windowSequenceNumber, MediaSource.MediaPeriodId id) {
		this.timeline = timeline;
		this.id = uid;
		this.windowIndex = windowSequenceNumber;
		// positionUs holds the window sequence number, or -1 when no period id is given; with -1,
		// isFinishedBy always returns false and shouldReplace returns false for any event that
		// carries a period id.
		this.positionUs = id == null ? -1 : id.windowSequenceNumber;
		// Only ad period ids are kept, since they drive the finer ad-group ordering in
		// shouldReplace.
		if (id != null && id.isAd())
			this.periodId = id;
	}

	// Compares the period of the given event with the period tracked here
	public final boolean shouldReplace(AnalyticsListener.EventTime next) {
		MediaSource.MediaPeriodId nextMediaPeriodId = next.mediaPeriodId;
		Timeline newTimeline = next.timeline;
		// An event without a period id counts as a replacement only when it lies in another
		// window.
		if (nextMediaPeriodId == null) {
			return this.windowIndex != next.windowIndex;
		}
		if (this.positionUs == -1) {
			return false;
		} else if (nextMediaPeriodId.windowSequenceNumber > this.positionUs) {
			return true;
		} else {
			// The next event has the same or an earlier sequence number; without a stored ad id
			// there is no finer order to apply, so nothing is replaced.
			MediaSource.MediaPeriodId lastMediaPeriodIdMediaPeriodId = this.periodId;
			if (lastMediaPeriodIdMediaPeriodId == null) {
				return false;
			} else {
				int lastMediaPeriodIdAdGroupIndex = lastMediaPeriodIdMediaPeriodId.adGroupIndex;
				int nextPeriodIndex = newTimeline.getIndexOfPeriod(nextMediaPeriodId.periodUid);
				int lastPeriodIndex = newTimeline.getIndexOfPeriod(lastMediaPeriodIdMediaPeriodId.periodUid);
				// With a stored ad id, ordering goes by sequence number, then period index in the
				// new timeline, then ad group, then ad index; for example, in the same period, a
				// stored ad at group 1 index 0 is replaced by group 1 index 2.
				if (nextMediaPeriodId.windowSequenceNumber
						< lastMediaPeriodIdMediaPeriodId.windowSequenceNumber) {
					return false;
				} else if (nextPeriodIndex < lastPeriodIndex) {
					return false;
				} else if (nextPeriodIndex > lastPeriodIndex) {
					return true;
				} else if (nextMediaPeriodId.isAd()) {
					int nextAdGroupIndex = nextMediaPeriodId.adGroupIndex;
					int nextAdIndexInAdGroup = nextMediaPeriodId.adIndexInAdGroup;
					if (nextAdGroupIndex > lastMediaPeriodIdAdGroupIndex) {
						return true;
					} else if (nextAdGroupIndex < lastMediaPeriodIdAdGroupIndex) {
						return false;
					} else {
						return nextAdIndexInAdGroup > lastMediaPeriodIdMediaPeriodId.adIndexInAdGroup;
					}
				} else {
					// Content after the stored ad replaces it if no further ad group follows (-1),
					// or if its next ad group lies past the stored ad's group.
					int nextMediaPeriodIdNextAdGroupIndex = nextMediaPeriodId.nextAdGroupIndex;
					return nextMediaPeriodIdNextAdGroupIndex == -1
							|| nextMediaPeriodIdNextAdGroupIndex > lastMediaPeriodIdAdGroupIndex;
				}
			}
		}
	}
	
	/**
	 * True once the update lies past this period: a later window sequence number, or, without a
	 * period of its own, another window than this one's.
	 */
	public final boolean isFinishedBy(PeriodUpdate update) {
		// Unlike shouldReplace, this checks for an unknown sequence number (-1) before the window
		// comparison.
		if (this.positionUs == -1) {
			return false;
		}
		if (update.mediaId == null) {
			return this.windowIndex != update.windowIndex;
		}
		return update.mediaId.windowSequenceNumber > this.positionUs;
	}

	public final boolean resolveTimelineChange(Timeline oldTimeline, Timeline newTimeline) {
	    // An index beyond the old timeline is kept unchanged unless it also exceeds the new
	    // timeline's window count, in which case it becomes -1.
	    int newWindowIndex = this.windowIndex;
	    // A window still present in the old timeline is located in the new one through the first
	    // of its periods whose uid survives; for example, if its first period was removed but its
	    // second maps to new window 2, windowIndex becomes 2.
	    if (newWindowIndex < oldTimeline.getWindowCount()) {
			Timeline.Window window = this.timeline.window;
			oldTimeline.getWindow(newWindowIndex, window);
			newWindowIndex = -1;
			for (int i = window.firstPeriodIndex; i <= window.lastPeriodIndex; i++) {
				Object periodUid = oldTimeline.getUidOfPeriod(i);
				int newPeriodIndex = newTimeline.getIndexOfPeriod(periodUid);
				if (newPeriodIndex != -1) {
					newWindowIndex = newTimeline.getPeriod(newPeriodIndex, this.timeline.period, false).windowIndex;
					break;
				}
			}
			
		} else if (newWindowIndex >= newTimeline.getWindowCount())
			newWindowIndex = -1;

		this.windowIndex = newWindowIndex;
		// Returns false when the window vanished or the stored ad period no longer exists;
		// windowIndex has already been updated in either case.
		if (newWindowIndex == -1 || (this.periodId != null && newTimeline.getIndexOfPeriod(this.periodId.periodUid) == -1))
			return false;
		
		return true;
	}
}
