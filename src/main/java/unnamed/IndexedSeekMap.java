/*
 * Answers time and position lookups from two parallel arrays, timesUs and offsets, where the same
 * index gives a time and its byte offset. The bitrate is computed once from the byte span between
 * the data start and end positions and the duration, and every query reads the fixed fields or
 * arrays.
 */
package unnamed;

public final class IndexedSeekMap implements o72 {
    public final int bitrate;
    public final long[] offsets;
    public final long[] timesUs;
    public final long dataEndPosition;
    public final long durationUs;

    public IndexedSeekMap(long[] timesUs, long[] offsets, long durationUs, long dataStartPosition, long dataEndPosition) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.bitrate = ry4.f(dataEndPosition - dataStartPosition, durationUs);
    }

    @Override
    public final long a() {
        return this.dataEndPosition;
    }

    @Override
    public final long g() {
        return this.durationUs;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final int f() {
        return this.bitrate;
    }

    @Override
    public final long c(long position) {
        // Maps a byte position to the time stored at whatever index xo2.d returns for that
        // position in offsets.
        return this.timesUs[xo2.d(this.offsets, position, true)];
    }

    @Override
    public final d72 e(long timeUs) {
        long[] times = this.timesUs;
        int d = xo2.d(times, timeUs, true);
        long j2 = times[d];
        long[] positions = this.offsets;
        g72 point = new g72(j2, positions[d]);
        // A second, later point is added only when the found time falls short of the request and
        // is not the last entry. E.g. with times {0, 1000, 2000} and index 1 for 1500, the pair is
        // (1000, 2000). Otherwise the same point is returned twice.
        if (j2 < timeUs && d != times.length - 1) {
            int i = d + 1;
            return new d72(point, new g72(times[i], positions[i]));
        }
        return new d72(point, point);
    }
}
