/*
 * Wraps the given array as a read-only List whose get and size read the array directly;
 * AbstractList rejects add, set and remove.
 */
package unnamed;

import java.util.AbstractList;

/** An unmodifiable list; EMPTY has no items. */
public final class FixedList extends AbstractList {
    public static final FixedList EMPTY = new FixedList(new Object[0]);
    public final Object[] items;

    public FixedList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
