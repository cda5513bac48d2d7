/*
 * Sorted map that keeps the smallest keys, at most 16, as SmallEntry objects in a key-sorted list,
 * and every larger key in an overflow TreeMap. Lookups binary-search the list and fall back to the
 * overflow. putEntry pushes the list's last entry into the overflow when the list is full.
 * removeArrayEntry pulls the smallest overflow entry back, so the list stays full while the
 * overflow has entries and every list key stays below every overflow key. Keys must be Comparable,
 * or the casts throw ClassCastException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int DEFAULT = 0;
    /**
     * Created on the first entrySet call and reused afterwards; volatile so another thread sees a
     * fully built view.
     */
    public volatile CollectionView entrySetCache;
    /**
     * When set, each mutator that first calls throwIfImmutable is refused before it changes
     * anything.
     */
    public boolean isImmutable;
    /**
     * Starts as the shared empty list and becomes an ArrayList on the first insert.
     */
    public List entryList;
    public Map overflowMap;
    /**
     * Descending view of the same TreeMap, replaced together with overflowMap in getOverflowMap.
     */
    public Map descendingOverflowMap;

    /**
     * All three collections start as shared empty ones, so nothing is allocated until the first
     * put.
     */
    public static SmallSortedMap newEmptyMap() {
        SmallSortedMap smallSortedMap = new SmallSortedMap();
        smallSortedMap.entryList = Collections.EMPTY_LIST;
        Map emptyMap = Collections.EMPTY_MAP;
        smallSortedMap.overflowMap = emptyMap;
        smallSortedMap.descendingOverflowMap = emptyMap;
        return smallSortedMap;
    }

    public final Map.Entry getArrayEntry(int i) {
        return (Map.Entry) this.entryList.get(i);
    }

    public final void throwIfImmutable() {
        if (this.isImmutable) {
            Logger2.throwUnsupported();
        }
    }

    @Override
    public final void clear() {
        throwIfImmutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        if (indexOfKey(comparable) >= 0 || this.overflowMap.containsKey(comparable)) {
            return true;
        }
        return false;
    }

    /**
     * The overflow only gains entries after getOverflowMap has made it a TreeMap, so a non-empty
     * result iterates in key order.
     */
    public final Set getOverflowEntries() {
        if (this.overflowMap.isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return this.overflowMap.entrySet();
    }

    /**
     * Replaces the empty placeholder with a TreeMap and its descending view on first use; the
     * immutability check comes first because callers write to the result.
     */
    public final SortedMap getOverflowMap() {
        throwIfImmutable();
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowMap = treeMap;
            this.descendingOverflowMap = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowMap;
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new CollectionView(1, this);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
        int size = size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        // Equal total sizes with different list sizes cannot be compared slot by slot, so the
        // entry sets are compared instead.
        int size2 = this.entryList.size();
        if (size2 != smallSortedMap.entryList.size()) {
            return ((AbstractSet) entrySet()).equals(smallSortedMap.entrySet());
        }
        for (int i = 0; i < size2; i++) {
            if (!getArrayEntry(i).equals(smallSortedMap.getArrayEntry(i))) {
                return false;
            }
        }
        // List entries matched pairwise; the overflow maps only need comparing when any entries
        // live there.
        if (size2 != size) {
            return this.overflowMap.equals(smallSortedMap.overflowMap);
        }
        return true;
    }

    // binary search over the sorted array entries; a miss returns -(insertion point + 1)
    public final int indexOfKey(Comparable comparable) {
        int i = 0;
        int size = this.entryList.size() - 1;
        if (size >= 0) {
            // Checks the last key first, so an ascending insert needs no search: keys [1,3,5] with
            // key 7 give -(2+2) = -4, which is insertion point 3.
            int compareTo = comparable.compareTo(((SmallEntry) this.entryList.get(size)).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        // Keys [1,3,5] with key 4: mid 1 (3 < 4) sets i to 2, mid 2 (5 > 4) sets size to 1, the
        // loop ends, and the result is -(2+1) = -3, which is insertion point 2.
        while (i <= size) {
            int i2 = (i + size) / 2;
            int compareTo2 = comparable.compareTo(((SmallEntry) this.entryList.get(i2)).key);
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 > 0) {
                i = i2 + 1;
            } else {
                return i2;
            }
        }
        return -(i + 1);
    }

    // up to 16 entries are kept in the array; the rest go to the overflow map
    public final Object putEntry(Comparable comparable, Object obj) {
        throwIfImmutable();
        int indexOfKey = indexOfKey(comparable);
        // An existing list key keeps its slot, and only its value is replaced through
        // SmallEntry.setValue.
        if (indexOfKey >= 0) {
            return ((SmallEntry) this.entryList.get(indexOfKey)).setValue(obj);
        }
        throwIfImmutable();
        // The first insert replaces the shared empty list with an ArrayList sized for the 16-entry
        // limit.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(16);
        }
        int i = -(indexOfKey + 1);
        // Insertion point 16 means the key is above all 16 list keys; TreeMap.put replaces an
        // equal overflow key and returns its old value.
        if (i >= 16) {
            return getOverflowMap().put(comparable, obj);
        }
        // The largest list entry moves to the overflow first, keeping the list at 16 and the
        // overflow keys above the list keys.
        if (this.entryList.size() == 16) {
            SmallEntry smallEntry = (SmallEntry) this.entryList.remove(15);
            getOverflowMap().put(smallEntry.key, smallEntry.value);
        }
        // A key not found before returns null.
        this.entryList.add(i, new SmallEntry(this, comparable, obj));
        return null;
    }

    @Override
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return ((SmallEntry) this.entryList.get(indexOfKey)).value;
        }
        return this.overflowMap.get(comparable);
    }

    public final Object removeArrayEntry(int i) {
        throwIfImmutable();
        Object obj = ((SmallEntry) this.entryList.remove(i)).value;
        // The overflow's first entry is its smallest key, which is still above every list key, so
        // appending it keeps the list sorted and full.
        if (!this.overflowMap.isEmpty()) {
            Iterator it = getOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(new SmallEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return obj;
    }

    @Override
    public final int hashCode() {
        int size = this.entryList.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            i += ((SmallEntry) this.entryList.get(i2)).hashCode();
        }
        // Map.hashCode is the sum of entry hashes, so adding it to the list sum covers every
        // entry.
        if (this.overflowMap.size() > 0) {
            return this.overflowMap.hashCode() + i;
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        throwIfImmutable();
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return removeArrayEntry(indexOfKey);
        }
        // An absent key returns null.
        if (this.overflowMap.isEmpty()) {
            return null;
        }
        return this.overflowMap.remove(comparable);
    }

    @Override
    public final int size() {
        return this.entryList.size() + this.overflowMap.size();
    }
}
