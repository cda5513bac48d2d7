package unnamed;

/** A track whose group is compared through its first track. */
public abstract class OrderedTrack {
    public abstract int compareSelection(OrderedTrack other);
}
