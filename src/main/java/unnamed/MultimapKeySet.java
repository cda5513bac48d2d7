/*
 * Key-set view of a multimap, backed by the map from each key to its collection of values.
 * Lookups, size, equality and hashing go straight to the map's key set, while removals also empty
 * the key's value collection and lower the multimap's total value count, so the two stay
 * consistent.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MultimapKeySet extends KeySetBase {

    public final MapMultimap multimap;
    public final Map map;

    public MultimapKeySet(MapMultimap multimaps, Map map) {
        super(1);

        this.multimap = multimaps;

        // Throws NullPointerException at construction when map is null.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Removes one entry at a time through the iterator's own remove rather than clearing the
        // map.
        final Iterator it = iterator();
        final WrappedIterator keys = (WrappedIterator) it;

        while(keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    @Override
    public final boolean contains(Object key) {
        final boolean found = this.map.containsKey(key);
        return found;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        final Set keys = this.map.keySet();
        final boolean found = keys.containsAll(collection);
        return found;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        final Object keys = this.map.keySet();
        return keys.equals(other);
    }

    @Override
    public final int hashCode() {
        final Set keys = this.map.keySet();
        return keys.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        final boolean empty = this.map.isEmpty();
        return empty;
    }

    @Override
    public final Iterator iterator() {
        final Set entries = this.map.entrySet();
        final WrappedIterator iterator = new WrappedIterator(this, entries.iterator(), 4);
        return iterator;
    }

    @Override
    public final boolean remove(Object key) {
        final Collection values = (Collection) this.map.remove(key);
        final boolean removed;

        if (values != null) {
            final int count = values.size();
            values.clear();
            MapMultimap owner = this.multimap;
            owner.totalSize -= count;
            // Example: a key with 3 values lowers totalSize by 3 and returns true; a key with an
            // empty collection is dropped but returns false, as does an absent key.
            removed = count > 0;

        } else removed = false;

        return removed;
    }

    @Override
    public final int size() {
        final int count = this.map.size();
        return count;
    }
}
