package unnamed;

/** A provider of indexed entries; kind is the number of slots it starts with. */
public final class IndexedProvider {
    public final int kind;

    public IndexedProvider(int kind) {
        this.kind = kind;
    }
}
