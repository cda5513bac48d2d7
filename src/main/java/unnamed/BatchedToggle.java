/*
 * Keeps a boolean flag and adjusts a shared tracker's active count as it changes: +1 when set to
 * true and -1 when set to false. Only a change made while the tracker is not already dispatching
 * spins until the count settles. A change to true then passes this toggle to the tracker's
 * dispatchValue.
 */
package unnamed;

public final class BatchedToggle {

	public final ActiveStateTracker tracker;
	public int depth;
	public boolean value;
	public final TypedDelegate listener;

	public BatchedToggle(ActiveStateTracker tracker, TypedDelegate listener) {
		this.tracker = tracker;
		this.depth = -1;
		this.listener = listener;
	}

	public final void setValue(boolean newVal) {
		// Setting the current value again does nothing, so repeated calls never push the shared
		// count past one step per real change.
		if (newVal != value) {
			value = newVal;
			int delta = value ? 1 : -1;
			int start = tracker.activeCount;
			tracker.activeCount += delta;
			if (!tracker.dispatching) {
				tracker.dispatching = true;
				try {
					// re-read the counter until it stops changing
					while (true) {
						int end = tracker.activeCount;
						if (start == end)
							break;
						start = end;
					}
				} finally {
					tracker.dispatching = false;
				}
			}
			if (value)
				tracker.dispatchValue(this);
		}
	}
}
