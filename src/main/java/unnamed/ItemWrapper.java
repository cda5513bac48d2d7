/*
 * Immutable single-object holder; the constructor accepts any reference, null included.
 */
package unnamed;

/**
 * Holds one item.
 */
public final class ItemWrapper {
    public final Object item;

    public ItemWrapper(Object item) {
        this.item = item;
    }
}
