/*
 * Range whose time methods ignore their input and return the same constants every time.
 */
package unnamed;

final public class FixedRange extends RangeBase implements TimeSource {
	public FixedRange(long j, long j2) {
		super(j, j2);
	}

	@Override
	public final long convertTime(long j) {
		return 0;
	}

	@Override
	public final int getCount() {
		return -2147483647;
	}

	@Override
	public final long getTimeMillis() {
		return -1L;
	}
}
