package unnamed;

/** Orderings of track values. */
public final class TrackOrderings {
    public static final ValueOrdering BY_VALUE = new ValueOrdering(false);
}
