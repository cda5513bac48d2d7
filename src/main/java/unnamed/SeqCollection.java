package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/** An unmodifiable list over the first count entries of an array. */
public final class SeqCollection extends AbstractList {
    public final Object[] items;
    public final int count;

    public SeqCollection(Object[] items, int count) {
        this.items = Arrays.copyOf(items, count);
        this.count = count;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return count;
    }
}
