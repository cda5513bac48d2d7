package unnamed;

/**
 * A unique marker object, told apart by its kind.
 */
public final class TaggedInstance {
    public final int kind;

    public TaggedInstance(int kind) {
        this.kind = kind;
    }
}
