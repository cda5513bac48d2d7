package unnamed;

public final class PendingPeriod {
	public boolean isPrepared;
	public boolean isLoading;
	public int windowIndex;
	public final String id;
	public final PeriodHolder timeline;
	public long positionUs;
	public le1 periodId;

	public PendingPeriod(PeriodHolder timeline, String uid, int windowSequenceNumber, le1 id) {
		this.timeline = timeline;
		this.id = uid;
		this.windowIndex = windowSequenceNumber;
		this.positionUs = id == null ? -1 : id.d;
		if (id != null && id.c())
			this.periodId = id;
	}

	// Compares the period of the given event with the period tracked here
	public final boolean shouldReplace(q6 next) {
		le1 nextMediaPeriodId = next.d;
		lk2 newTimeline = next.b;
		if (nextMediaPeriodId == null) {
			return this.windowIndex != next.c;
		}
		if (this.positionUs == -1) {
			return false;
		} else if (nextMediaPeriodId.d > this.positionUs) {
			return true;
		} else {
			le1 lastMediaPeriodIdMediaPeriodId = this.periodId;
			if (lastMediaPeriodIdMediaPeriodId == null) {
				return false;
			} else {
				int lastMediaPeriodIdAdGroupIndex = lastMediaPeriodIdMediaPeriodId.b;
				int nextPeriodIndex = newTimeline.b(nextMediaPeriodId.a);
				int lastPeriodIndex = newTimeline.b(lastMediaPeriodIdMediaPeriodId.a);
				if (nextMediaPeriodId.d
						< lastMediaPeriodIdMediaPeriodId.d) {
					return false;
				} else if (nextPeriodIndex < lastPeriodIndex) {
					return false;
				} else if (nextPeriodIndex > lastPeriodIndex) {
					return true;
				} else if (nextMediaPeriodId.c()) {
					int nextAdGroupIndex = nextMediaPeriodId.b;
					int nextAdIndexInAdGroup = nextMediaPeriodId.c;
					if (nextAdGroupIndex > lastMediaPeriodIdAdGroupIndex) {
						return true;
					} else if (nextAdGroupIndex < lastMediaPeriodIdAdGroupIndex) {
						return false;
					} else {
						return nextAdIndexInAdGroup > lastMediaPeriodIdMediaPeriodId.c;
					}
				} else {
					int nextMediaPeriodIdNextAdGroupIndex = nextMediaPeriodId.e;
					return nextMediaPeriodIdNextAdGroupIndex == -1
							|| nextMediaPeriodIdNextAdGroupIndex > lastMediaPeriodIdAdGroupIndex;
				}
			}
		}
	}
	
	public final boolean resolveTimelineChange(lk2 oldTimeline, lk2 newTimeline) {
	    int newWindowIndex = this.windowIndex;
	    if (newWindowIndex < oldTimeline.o()) {
			kk2 window = this.timeline.window;
			oldTimeline.n(newWindowIndex, window);
			newWindowIndex = -1;
			for (int i = window.m; i <= window.n; i++) {
				Object periodUid = oldTimeline.l(i);
				int newPeriodIndex = newTimeline.b(periodUid);
				if (newPeriodIndex != -1) {
					newWindowIndex = newTimeline.f(newPeriodIndex, this.timeline.period, false).c;
					break;
				}
			}
			
		} else if (newWindowIndex >= newTimeline.o())
			newWindowIndex = -1;

		this.windowIndex = newWindowIndex;
		if (newWindowIndex == -1 || (this.periodId != null && newTimeline.b(this.periodId.a) == -1))
			return false;
		
		return true;
	}
}
