package unnamed;

/**
 * A unique marker object, told apart by its kind.
 */
public final class TaggedHolder {
    public final int kind;

    public TaggedHolder(int kind) {
        this.kind = kind;
    }
}
