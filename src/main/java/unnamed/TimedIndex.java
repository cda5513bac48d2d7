/*
 * Immutable pairing of an index with a microsecond timestamp. The constructor takes the index
 * first.
 */
package unnamed;

public final class TimedIndex {

    public final long timestampUs;

    public final int index;

    public TimedIndex(int idx, long ts) {
        this.timestampUs = ts;
        this.index = idx;
    }
}
