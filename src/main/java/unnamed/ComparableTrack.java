package unnamed;

/** A track that compares itself with others; groups are compared by their best tracks. */
public abstract class ComparableTrack implements Comparable {
    public abstract int compareSelection(ComparableTrack other);
}
