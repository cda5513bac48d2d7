/*
 * Maps between times and byte offsets using two parallel arrays and linear interpolation between
 * neighbouring entries. Both directions go through interpolateSeekPoints, which searches the first
 * array it is given and interpolates in the second, so swapping the arguments swaps the direction.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatedSeekMap implements TimeSource {
    public final long[] offsets;
    public final long[] timesUs;
    public final long durationUs;

    public InterpolatedSeekMap(long durationUs, long[] offsets, long[] timesUs) {
        this.offsets = offsets;
        this.timesUs = timesUs;
        // When the given duration is Long.MIN_VALUE + 1, the last timesUs entry, converted by
        // TimeUtil.msToUs, is used instead, and timesUs must then be non-empty.
        this.durationUs =
                durationUs == -9223372036854775807L ? TimeUtil.msToUs(timesUs[timesUs.length - 1]) : durationUs;
    }

    @Override
	public final int getCount() {
        return -2147483647;
    }

    @Override
	public final long getDurationUs() {
        return durationUs;
    }

    @Override
	public final long convertTime(final long timeMs) {
        // Offsets are the searched array here, so the result is the interpolated time for the
        // given position.
        return TimeUtil.msToUs((Long) interpolateSeekPoints(timeMs, offsets, timesUs).second);
    }

    @Override
	public final RangePair getSeekPoints(final long timeMs) {
        // The argument is clamped into 0..durationUs before conversion, so negative values seek to
        // 0.
        long adjustedTimeUs = TimeUtil.usToMs(Math.max(0L, Math.min(timeMs, durationUs)));
        Pair<Long, Long> timeSeekPoint = interpolateSeekPoints(adjustedTimeUs, timesUs, offsets);
        TimePosition seekPoint = new TimePosition(TimeUtil.msToUs(timeSeekPoint.first),
        		(Long) timeSeekPoint.second);
        return new RangePair(seekPoint, seekPoint);
    }

    public static Pair<Long, Long> interpolateSeekPoints(
            long timeUs, long[] timesUs, long[] offsets) {
        int nextSampleIndex = TimeUtil.binarySearchFloor(timesUs, timeUs, true);
        long timeUsBefore = timesUs[nextSampleIndex];
        long offsetBefore = offsets[nextSampleIndex];
        // The last index has no right neighbour, so the stored pair is returned and the requested
        // time is dropped.
        if (nextSampleIndex == timesUs.length - 1) {
            return Pair.create (timeUsBefore, offsetBefore);
        } else {
            long timeUsAfter = timesUs[nextSampleIndex + 1];
            long offsetAfter = offsets[nextSampleIndex + 1];
            // For example, times {0, 1000, 2000}, offsets {100, 500, 1500}, time 1500 and index 1
            // give 500 + 1000 * 0.5 = 1000. Equal neighbouring times use a factor of 0 instead of
            // dividing by zero.
            long interpolatedOffset =
                    offsetBefore
                            + (long)
                            ((offsetAfter - offsetBefore)
                                    * ((timeUsAfter == timeUsBefore)
                                    ? 0
									: (((double) timeUs - timeUsBefore)
                                    / (timeUsAfter - timeUsBefore))));
            return Pair.create (timeUs, interpolatedOffset);
        }
    }

	@Override
	public final boolean isSeekable() {
		return true;
	}

	@Override
	public final long getTimeMillis() {
		return -1;
	}
}
