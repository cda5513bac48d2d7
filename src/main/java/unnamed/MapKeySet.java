/*
 * Presents the keys of an IndexedMap as a live Set. Lookups, size, clearing and removals go
 * straight to the map, so changes show in both directions. Adding throws
 * UnsupportedOperationException, since a key cannot be added without a value. Iteration goes
 * through IndexedIterator with selector 0.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final IndexedMap map;
    public MapKeySet(IndexedMap ap) {
        this.map = ap;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object object) {
        // Any Set with the same size whose elements are all keys counts as equal. A
        // ClassCastException or NullPointerException from the key check is read as not equal.
        IndexedMap map = this.map;
        if(this!=object) {
            if(!(object instanceof Set)) {
                return false;
            }
            try {
                if (map.count == ((Set)object).size() && map.containsAllKeys(((Set)object))) {
                    return true;
                }
            }
            catch(ClassCastException | NullPointerException e) {
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the keys' hash codes, with a null key adding 0, so equal sets give equal hashes as
        // the Set contract requires.
        IndexedMap map = this.map;
        int sum = 0;
        int i = map.count - 1;
        for(; i >= 0; --i) {
            Object key = map.keyAt(i);
            sum += key == null ? 0 : key.hashCode();
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this.map,0);
    }

    @Override
    public final boolean remove(Object obj) {
        IndexedMap map = this.map;
        int index = map.indexOfKey(obj);
        if(index>=0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        IndexedMap map = this.map;
        int count = map.count;
        // Walks from the end, so a removeAt never shifts an index not yet visited; it reports a
        // change by comparing the counts.
        for(int i = count - 1; i >= 0; --i) {
            if(!collection.contains(map.keyAt(i))) {
                map.removeAt(i);
            }
        }
        return count!=map.count;
    }

    @Override
    public final int size() {
        return map.count;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        IndexedMap map = this.map;
        int count = map.count;
        // A short array is replaced by a new one of the same component type. A longer one gets
        // null just after the last key.
        if (array.length < count) {
            Class componentType = array.getClass().getComponentType();
            array = (Object[])Array.newInstance(componentType, count);
        }
        for(int i = 0; i < count; ++i) {
            array[i] = map.keyAt(i);
        }
        if (array.length > count) {
            array[count] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        IndexedMap map = this.map;
        int count = map.count;
        Object[] keys = new Object[count];
        for(int i = 0; i < count; ++i) {
            keys[i] = map.keyAt(i);
        }
        return keys;
    }
}
