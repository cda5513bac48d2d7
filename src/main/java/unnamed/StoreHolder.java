package unnamed;

/**
 * Holds the store that a callback writes into.
 */
public final class StoreHolder {
    public final Object store;

    public StoreHolder(Object store) {
        this.store = store;
    }
}
