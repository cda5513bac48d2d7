/*
 * Presents one of several backing stores as a Set of entries, with the int kind choosing how each
 * call is served. Kind 0 and any value outside 0–4 use the AbstractSet defaults for add, clear,
 * contains and remove. Kinds 1–4 cast source to one of four entry maps and turn those calls into
 * map calls: get for contains, putEntry for add, remove for remove, and clear. size and iterator
 * dispatch on their own: kind 0 reads an IndexedArrayMap, and the default reads a FieldLayout or
 * builds a DispatchIterator. add and remove both call contains first, so the key/value check
 * decides whether they act.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * A set view over the entries of one of several backing stores, selected by {@code kind}.
 */
public class CollectionView extends AbstractSet {

    /** The kind of collection view represented. */
    public final int kind;

    /** The source object whose collection view is represented. */
    public final Object source;

    /**
     * Nothing checks that source matches kind, so a mismatch shows up as a ClassCastException at
     * the first call that casts it.
     */
    public CollectionView(final int kind, final Object source) {

        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean add(final Object object) {
        switch (this.kind) {
            case 0:
                // AbstractCollection.add throws UnsupportedOperationException, so a kind 0 view
                // rejects additions.
                return super.add(object);
            case 1: // fall through
            case 2: // fall through
            case 3:
            case 4: {
                // For kinds 1–4 the argument must be a Map.Entry, or this cast throws
                // ClassCastException.
                final Entry<?, ?> entry = (Entry<?, ?>) object;
                // contains matches key and value, so an entry whose key is stored with a different
                // value is not rejected here and reaches putEntry.
                if (this.contains(entry)) {
                    return false;
                }
                // The key is cast to Comparable for every map type, so keys that do not implement
                // it throw ClassCastException here.
                if (this.kind == 1) {
                    ((SortedEntryMap) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                } else if (this.kind == 2) {
                    ((KeyedEntryMap) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                } else if (this.kind == 3) {
                    ((OrderedEntryMap) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                } else {
                    ((CompactEntryMap) this.source).putEntry((Comparable) entry.getKey(), entry.getValue());
                }
                // Reports a change as soon as putEntry returns, without reading anything back from
                // the map.
                return true;
            }
            default:
                return super.add(object);
        }
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 0:
                // AbstractCollection.clear removes through the iterator, so kind 0 clears via
                // MapEntryIterator's remove.
                super.clear();
                return;
            case 1:
                ((SortedEntryMap) this.source).clear();
                return;
            case 2:
                ((KeyedEntryMap) this.source).clear();
                return;
            case 3:
                ((OrderedEntryMap) this.source).clear();
                return;
            case 4:
                ((CompactEntryMap) this.source).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(final Object obj) {
        switch (this.kind) {
            case 0:
                return super.contains(obj);
            case 1:
            case 2:
            case 3:
            case 4:
                // As in add, a non-entry argument throws ClassCastException instead of returning
                // false.
                final Entry<?, ?> entry = (Entry<?, ?>) obj;

                // Look up the entry's key in the backing map and compare the stored value
                // with the entry's value.
                final Object key = entry.getKey();
                final Object value;
                if (this.kind == 1) {
                    value = ((SortedEntryMap) this.source).get(key);
                } else if (this.kind == 2) {
                    value = ((KeyedEntryMap) this.source).get(key);
                } else if (this.kind == 3) {
                    value = ((OrderedEntryMap) this.source).get(key);
                } else {
                    value = ((CompactEntryMap) this.source).get(key);
                }
                final Object value2 = entry.getValue();
                // The identity test also handles a stored null next to an entry value of null,
                // which equals would not reach.
                if (value == value2) {
                    return true;
                }
                // Example: a stored Integer 5 and an entry holding a separate Integer 5 are not
                // identical but are equal, so this returns true.
                return value != null && value.equals(value2);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Kind 0 takes the count directly from the map's entryCount field rather than from
                // a size method.
                return ((IndexedArrayMap) this.source).entryCount;
            case 1:
                final SortedEntryMap sortedMap = (SortedEntryMap) this.source;
                return sortedMap.size();
            case 2:
                final KeyedEntryMap keyedMap = (KeyedEntryMap) this.source;
                return keyedMap.size();
            case 3:
                final OrderedEntryMap orderedMap = (OrderedEntryMap) this.source;
                return orderedMap.size();
            case 4:
                final CompactEntryMap compactMap = (CompactEntryMap) this.source;
                return compactMap.size();
            default:
                // Every kind other than 0–4 expects a FieldLayout source here, even though add,
                // clear, contains and remove treat those kinds through AbstractSet.
                final FieldLayout struct = (FieldLayout) this.source;
                return struct.count;
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new MapEntryIterator((IndexedArrayMap) this.source);
            case 1:
                // Kinds 1–4 all use SortedEntryIterator; only the map passed to it differs.
                return new SortedEntryIterator(
                        (SortedEntryMap) this.source);
            case 2:
                return new SortedEntryIterator(
                        (KeyedEntryMap) this.source);
            case 3:
                return new SortedEntryIterator(
                        (OrderedEntryMap) this.source);
            case 4:
                return new SortedEntryIterator(
                        (CompactEntryMap) this.source);
            default:
                // The default iterator receives this view itself together with the fixed value 5.
                return new DispatchIterator(this, 5);
        }
    }

    @Override
    public boolean remove(final Object obj) {
        switch (this.kind) {
            case 0:
                return super.remove(obj);
            case 1:
            case 2:
            case 3:
            case 4:
                // Only entries that are present are removed.
                final Entry<?, ?> entry = (Entry<?, ?>) obj;
                // Because contains compares values too, a key stored with a different value is
                // left in place and false is returned.
                if (!this.contains(entry)) {
                    return false;
                }
                // Remove the entry's key from the backing map.
                final Object key = entry.getKey();
                if (this.kind == 1) {
                    ((SortedEntryMap) this.source).remove(key);
                } else if (this.kind == 2) {
                    ((KeyedEntryMap) this.source).remove(key);
                } else if (this.kind == 3) {
                    ((OrderedEntryMap) this.source).remove(key);
                } else {
                    ((CompactEntryMap) this.source).remove(key);
                }
                return true;
            default:
                return super.remove(obj);
        }
    }
}
