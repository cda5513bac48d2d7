/*
 * Answers seek requests from per-track time and byte-position arrays stored in SparseArrays under
 * the same track keys. A request resolves to a single entry of the track at trackKey, or to the
 * track at index 0 when that key is absent. Requests before the first time fall back to time 0 at
 * fallbackPosition.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseSeekMap implements Timed {
    public final SparseArray timesUs;
    public final SparseArray positions;
    public final long durationUs;
    public final long fallbackPosition;
    public final int trackKey;

    public SparseSeekMap(SparseArray timesUs, SparseArray positions, long durationUs, long fallbackPosition, int trackKey) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.fallbackPosition = fallbackPosition;
        this.trackKey = trackKey;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final RangePair getSeekPoints(long timeUs) {
        SparseArray times = timesUs;
        int key = trackKey;
        long[] trackTimes = (long[]) times.get(key);
        long[] trackPositions = (long[]) positions.get(key);
        if (trackTimes == null || trackPositions == null) {
            trackTimes = (long[]) times.get(key);
            trackPositions = (long[]) positions.get(key);
            if (trackTimes == null || trackPositions == null) {
                // Fall back to first available entry
                trackTimes = (long[]) times.valueAt(0);
                trackPositions = (long[]) positions.valueAt(0);
            }
        }
        // An empty time array, or a time before the first entry, goes to the fallback. For
        // example, with a first time of 500 and timeUs 200, the result is (0, fallbackPosition).
        if (trackTimes.length != 0 && timeUs >= trackTimes[0]) {
            int index = MediaUtil.floorIndex(trackTimes, timeUs, true);
            SeekPosition point = new SeekPosition(trackTimes[index], trackPositions[index]);
            // Both ends of the range are the same point, so callers get an exact seek target
            // rather than a pair to choose between.
            return new RangePair(point, point);
        } else {
            SeekPosition point = new SeekPosition(0L, fallbackPosition);
            return new RangePair(point, point);
        }
    }

    @Override
    public final boolean isSeekable() {
        // Always reports seekable, including when only the fallback position can be returned.
        return true;
    }
}
