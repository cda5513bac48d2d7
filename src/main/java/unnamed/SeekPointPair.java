package unnamed;

/**
 * The seek points around a requested time: the one at or before it and the one after it (the same
 * point when there is only one).
 */
public final class SeekPointPair {
    public final SeekPosition first;
    public final SeekPosition second;

    public SeekPointPair(SeekPosition first, SeekPosition second) {
        this.first = first;
        this.second = second;
    }
}
