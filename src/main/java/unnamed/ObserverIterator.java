/*
 * Forwards hasNext and next to the wrapped iterator; remove keeps Iterator's default, which throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

/** Walks the entries of a TableInvalidationTracker's observer map. */
public final class ObserverIterator implements Iterator {
    public final Iterator entries;

    public ObserverIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }
}
