package unnamed;

/** A key of a selection; a repeating key may be chosen more than once. */
public final class SelectionKey {
    public final String name;
    public final boolean repeating;

    public SelectionKey(String name, boolean repeating) {
        this.name = name;
        this.repeating = repeating;
    }
}
