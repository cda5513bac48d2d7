// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): an iterator
// over a fixed list of input futures.
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class BoxIterator implements Iterator {
    private final List items;
    private int index;

    public BoxIterator(List items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    public Object next() {
        return items.get(index++);
    }
}
