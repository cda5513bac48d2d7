/*
 * Mutable record of sizes, millisecond times, a position, an item array, serializable payloads, a
 * flag and counters. The no-argument constructor leaves every field zero, null or false.
 */
package unnamed;

import java.io.Serializable;

public final class StateSnapshot {
    public int width;
    public int height;
    public long startTimeMs;
    public long endTimeMs;
    public long durationMs;
    public long positionMs;
    public Object tag;
    public int kind;
    public Object[] items;
    public int rank;
    public Serializable payload;
    public Serializable extra;
    public boolean enabled;
    public int count;

    /**
     * Copies field by field, so references are shared: items, tag, payload and extra point to the
     * same objects as the source, and changes inside them show in both. A null source throws
     * NullPointerException.
     */
    public StateSnapshot(StateSnapshot snapshotSource) {
        this.width = snapshotSource.width;
        this.height = snapshotSource.height;
        this.startTimeMs = snapshotSource.startTimeMs;
        this.endTimeMs = snapshotSource.endTimeMs;
        this.durationMs = snapshotSource.durationMs;
        this.positionMs = snapshotSource.positionMs;
        this.tag = snapshotSource.tag;
        this.kind = snapshotSource.kind;
        this.items = snapshotSource.items;
        this.rank = snapshotSource.rank;
        this.payload = snapshotSource.payload;
        this.extra = snapshotSource.extra;
        this.enabled = snapshotSource.enabled;
        this.count = snapshotSource.count;
    }

    public StateSnapshot() {
    }
}
