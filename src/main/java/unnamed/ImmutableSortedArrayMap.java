/*
 * Immutable map from String keys to runs of values, stored in one flat Object array. The front of
 * values holds one SimpleImmutableEntry per key, whose value is an ArrayMapView over this map, and
 * the rest holds each key's values back to back. offsets[0] is both the key count and the index
 * where values begin, and offsets[i + 1] is where key i's values end. The two-map constructor
 * merges two such maps in key order and unites the value runs of equal keys. hashCode and toString
 * are cached on the assumption that the contents do not change.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImmutableSortedArrayMap extends AbstractMap {
    public static final SelectorComparator COMPARATOR = new SelectorComparator(14);
    /**
     * Holds keyCount + 1 entries, and offsets[i] to offsets[i + 1] bound key i's values inside
     * values.
     */
    public final int[] offsets;
    public final ArrayMapView entries = new ArrayMapView(this, -1);
    public Integer cachedHashCode = null;
    public String cachedString = null;
    public final Object[] values;

    public ImmutableSortedArrayMap() {
        List list = Collections.EMPTY_LIST;
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw StringFormat.newUnexpectedTypeException(iterator);
        }
        int size = list.size();
        Object[] items = new Object[size];
        Iterator secondIterator = list.iterator();
        if (secondIterator.hasNext()) {
            throw StringFormat.newUnexpectedTypeException(secondIterator);
        }
        // The empty map has offsets {0}, so getEntry returns null for every index and the value
        // region starts at 0.
        int[] emptyOffsets = {0};
        // With size 0, isOversized(0, 0) is false, so the zero-length array is kept.
        this.values = isOversized(size, 0) ? Arrays.copyOf(items, 0) : items;
        this.offsets = emptyOffsets;
    }

    public ImmutableSortedArrayMap(ImmutableSortedArrayMap immutableSortedArrayMap, ImmutableSortedArrayMap other) {
        int size = immutableSortedArrayMap.size();
        // valuePos starts at the combined key count, the most keys the result can have, so values
        // are written after that many reserved entry slots.
        int valuePos = other.size() + size;
        // capacity is the sum of both maps' last offsets, read at size(), which counts their keys
        // plus values. It is an upper bound, because merging only removes duplicate keys and equal
        // values.
        int capacity = immutableSortedArrayMap.offsets[immutableSortedArrayMap.size()] + other.offsets[other.size()];
        int offsetsLength = valuePos + 1;
        Object[] items = new Object[capacity];
        int[] newOffsets = new int[offsetsLength];
        // keys fill the front of the array, values are written behind the largest possible key count
        newOffsets[0] = valuePos;
        Map.Entry entry = immutableSortedArrayMap.getEntry(0);
        Map.Entry entry2 = other.getEntry(0);
        int otherIndex = 0;
        int index = 0;
        int keyCount = 0;
        // Two-pointer merge over keys in String.compareTo order. It assumes each input already
        // holds its keys in that order.
        merge:
        while (entry != null || entry2 != null) {
            int nextKeyCount = keyCount + 1;
            if (entry != null) {
                if (entry2 != null) {
                    int compareTo = ((String) entry.getKey()).compareTo((String) entry2.getKey());
                    // For equal keys a single entry is written, the two value runs are merged into
                    // it, and both inputs advance.
                    if (compareTo == 0) {
                        otherIndex++;
                        index++;
                        String key = (String) entry.getKey();
                        // The view is bound to this new map, whose arrays are assigned only at the
                        // end of the constructor.
                        items[keyCount] = new AbstractMap.SimpleImmutableEntry<>(key, new ArrayMapView(this, keyCount));
                        ArrayMapView firstValues = (ArrayMapView) entry.getValue();
                        ArrayMapView secondValues = (ArrayMapView) entry2.getValue();
                        int firstPos = 0;
                        int secondPos = 0;
                        while (true) {
                            int firstEnd = firstValues.end();
                            ImmutableSortedArrayMap firstMap = firstValues.map;
                            // Once both runs are used up, the end offset for this key is recorded.
                            // The outer loop then resumes with keyCount already advanced, which
                            // skips the shared increment at the bottom.
                            if (firstPos >= firstEnd - firstValues.start() && secondPos >= secondValues.end() - secondValues.start()) {
                                newOffsets[nextKeyCount] = valuePos;
                                entry = immutableSortedArrayMap.getEntry(index);
                                entry2 = other.getEntry(otherIndex);
                                keyCount = nextKeyCount;
                                continue merge;
                            }
                            int order;
                            // An exhausted run forces the other run's value to be taken: order 1
                            // takes from the second run and -1 from the first.
                            if (firstPos == firstValues.end() - firstValues.start()) {
                                order = 1;
                            } else if (secondPos == secondValues.end() - secondValues.start()) {
                                order = -1;
                            } else {
                                Object first = firstMap.values[firstValues.start() + firstPos];
                                Object second = secondValues.map.values[secondValues.start() + secondPos];
                                order = SortedValues.COMPARATOR.compare(first, second);
                            }
                            Object value;
                            // Example: runs [1, 3] and [2, 3] give 1 from the first run, then 2
                            // from the second, then 3 once, so the merged run is [1, 2, 3].
                            if (order < 0) {
                                value = firstMap.values[firstValues.start() + firstPos];
                                firstPos++;
                            } else {
                                // on equal values only the second map's value is kept
                                value = secondValues.map.values[secondValues.start() + secondPos];
                                secondPos++;
                                if (order == 0) {
                                    firstPos++;
                                }
                            }
                            items[valuePos] = value;
                            valuePos++;
                        }
                    }
                    // Reached only for unequal keys, because the equal case always continues the
                    // outer loop. The smaller key is copied whole through appendEntry.
                    if (compareTo >= 0) {
                        otherIndex++;
                        valuePos = appendEntry(entry2, keyCount, valuePos, items, newOffsets);
                        entry2 = other.getEntry(otherIndex);
                    } else {
                        index++;
                        valuePos = appendEntry(entry, keyCount, valuePos, items, newOffsets);
                        entry = immutableSortedArrayMap.getEntry(index);
                    }
                } else {
                    // The other input is exhausted, so the remaining entries of this one are
                    // copied one at a time.
                    index++;
                    valuePos = appendEntry(entry, keyCount, valuePos, items, newOffsets);
                    entry = immutableSortedArrayMap.getEntry(index);
                }
            } else {
                otherIndex++;
                valuePos = appendEntry(entry2, keyCount, valuePos, items, newOffsets);
                entry2 = other.getEntry(otherIndex);
            }
            keyCount = nextKeyCount;
        }
        int valueStart = newOffsets[0];
        // shift counts the reserved entry slots left unused, which equals the number of keys the
        // two maps shared. Example: keys {a, b} and {b, c} reserve 4 slots but produce 3 keys, so
        // shift is 1 and every offset drops by 1.
        int shift = valueStart - keyCount;
        if (shift != 0) {
            // fewer keys than reserved: move the values down behind the keys
            for (int i = 0; i <= keyCount; i++) {
                newOffsets[i] -= shift;
            }
            int length = newOffsets[keyCount];
            int valueCount = length - keyCount;
            Object[] compacted;
            // A smaller array is allocated only when the reserved capacity is clearly too large.
            // Otherwise the keys are already in place and the values are moved down inside the
            // same array, and System.arraycopy handles the overlapping ranges.
            if (isOversized(capacity, length)) {
                compacted = new Object[length];
                System.arraycopy(items, 0, compacted, 0, keyCount);
            } else {
                compacted = items;
            }
            System.arraycopy(items, valueStart, compacted, keyCount, valueCount);
            items = compacted;
        }
        this.values = items;
        // After the shift, offsets[0] equals keyCount, so keyCount + 1 offsets are meaningful. The
        // array is trimmed to that length under the same oversize rule.
        int newLength = newOffsets[0] + 1;
        this.offsets = isOversized(offsetsLength, newLength) ? Arrays.copyOf(newOffsets, newLength) : newOffsets;
    }

    /**
     * Copies one entry's whole value run to valuePos and writes a fresh entry for its key at
     * keyIndex that views this map. It then records the run's end in newOffsets[keyIndex + 1] and
     * returns that end as the next write position.
     */
    public final int appendEntry(Map.Entry entry, int keyIndex, int valuePos, Object[] items, int[] newOffsets) {
        ArrayMapView view = (ArrayMapView) entry.getValue();
        int count = view.end() - view.start();
        System.arraycopy(view.map.values, view.start(), items, valuePos, count);
        String key = (String) entry.getKey();
        items[keyIndex] = new AbstractMap.SimpleImmutableEntry<>(key, new ArrayMapView(this, keyIndex));
        int end = valuePos + count;
        newOffsets[keyIndex + 1] = end;
        return end;
    }

    /**
     * True when capacity is above 16 and capacity * 9 > needed * 10, that is, more than about 11%
     * above needed. Example: 40 and 30 give 360 > 300, true, while 20 and 19 give 180 > 190,
     * false. A capacity of 16 or less is never trimmed.
     */
    public static boolean isOversized(int capacity, int needed) {
        return capacity > 16 && capacity * 9 > needed * 10;
    }

    /**
     * Indexes below offsets[0] hold entries, and any index at or past it returns null, which ends
     * the merge loop for that input.
     */
    public final Map.Entry getEntry(int index) {
        if (index < this.offsets[0]) {
            return (Map.Entry) this.values[index];
        }
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        return this.entries;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        // Computed from AbstractMap's entry-based hash on the first call and reused after that.
        if (this.cachedHashCode == null) {
            this.cachedHashCode = Integer.valueOf(super.hashCode());
        }
        return this.cachedHashCode.intValue();
    }

    @Override // java.util.AbstractMap
    public final String toString() {
        if (this.cachedString == null) {
            this.cachedString = super.toString();
        }
        return this.cachedString;
    }
}
