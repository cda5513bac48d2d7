package unnamed;

/** Growth of a builder's array. */
public final class SeqBuilder {
    private SeqBuilder() {
    }

    /** At least minCapacity: old capacity times 1.5 plus 1, or the next power of two when that is not enough. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
