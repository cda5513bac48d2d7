package unnamed;

/** Kind 1: the retry of a store's upload. */
public final class m {
    public final int kind;
    public final v82 store;

    public m(int kind, v82 store) {
        this.kind = kind;
        this.store = store;
    }
}
