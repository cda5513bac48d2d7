/*
 * Wraps a copy of an array as a fixed list; only reads are overridden, so writes hit AbstractList
 * and throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

/** An unmodifiable list; EMPTY has no items. */
public final class ReadOnlyList extends AbstractList {
    public static final ReadOnlyList EMPTY = new ReadOnlyList(new Object[0]);
    public final List items;

    public ReadOnlyList(Object[] items) {
        // Cloning first keeps later changes to the caller's array out of this list.
        this.items = Arrays.asList(items.clone());
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
