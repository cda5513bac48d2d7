/*
 * Builds immutable hash sets: fromArray deduplicates an element array in place and puts each
 * distinct element into an open-addressed table sized by chooseTableSize. It then passes the
 * table, mask, count and summed hash codes to RegularSet, with empty and single-element inputs
 * handled up front. The summed hash equals what hashCode recomputes by iteration, which lets
 * equals reject two RegularSets by hash before comparing their contents. asList builds its list
 * once and caches it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class FixedImmutableSet<E> extends FixedImmutableCollection<E> implements Set<E> {
    public static final int DEFAULT_FLAGS;
    /**
     * Filled by the first asList call; it is transient, so it is not serialized and is rebuilt on
     * the next asList call.
     */
    public transient FixedImmutableList<E> asListCache;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Starts from twice the highest power of two below setSize and doubles until the load stays at
     * or below 0.7. For 3, highestOneBit(2)<<1 gives 4, and 4*0.7=2.8 is below 3, so it returns 8.
     * Inputs 0 and 1 are raised to 2 and give 4, so the table is never full and probing always
     * ends.
     */
    public static int chooseTableSize(int setSize) {
        // Correct the size for open addressing to match desired load factor.
        final double DESIRED_LOAD_FACTOR = 0.7;
        final int CUTOFF = 751619276;
        final int MAX_TABLE_SIZE = 1 << 30;
        setSize = Math.max(setSize, 2);
        // Round up to the next power of 2, if it is possible.
        if (setSize < CUTOFF) {
            // The table can't be completely full or we'll get infinite reprobes
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * DESIRED_LOAD_FACTOR < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }

        if (setSize < MAX_TABLE_SIZE) {
            return MAX_TABLE_SIZE;
        } else {
            Log2.fail("collection too large");
            return 0;
        }
    }

    /**
     * Uses elements as scratch space: distinct entries are moved to its front in first-seen order,
     * and slots from the distinct count up to n are set to null. A null entry makes it report its
     * index and return null.
     */
    public static <E> FixedImmutableSet<E> fromArray(Object[] elements, int n) {
        switch (n) {
            case 0:
                return (FixedImmutableSet<E>) RegularSet.EMPTY;
            case 1:
                @SuppressWarnings("unchecked") // safe; elements contains only Es
                        E onlyElement = (E) elements[0];
                Objects.requireNonNull(onlyElement);
                return new SingletonSet<E>(onlyElement);
            default:
                break; // continue below to handle the general case
        }
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
            Object element = elements[i];
            if (element == null) {
                int index = i;
                Log2.report("at index " + index);
                return null;
            }
            int hash = element.hashCode();
            // Linear probing: the index is masked into the table on each round and steps by one
            // past an unequal element, wrapping to 0 after the last slot.
            int j = HashSpreader.spread(hash);
            while (true) {
                j &= mask;
                Object value = table[j];
                if (value == null) {
                    // Came to an empty slot. Put the element here.
                    elements[uniques] = element;
                    table[j] = element;
                    // Only distinct elements add to the sum, so it matches hashCode over the
                    // finished set.
                    hashCode += hash;
                    uniques++;
                    break;
                } else if (value.equals(element)) {
                    break;
                }
                j++;
            }
        }
        Arrays.fill(elements, uniques, n, null);
        // Duplicates can leave a single survivor or a table that is too big. For n=8, 16 slots are
        // made, but 2 distinct values need only 4, which is below 8, so fromArray runs again with
        // n=2.
        if (uniques == 1) {
            @SuppressWarnings("unchecked") // we are putting only E instances into the array
                    E element = (E) elements[0];
            Objects.requireNonNull(element);
            return new SingletonSet<E>(element);
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            // Resize the table when the array includes too many duplicates.
            return fromArray(elements, uniques);
        } else {
            // The array is copied only when the distinct elements fill under three quarters of it:
            // for length 8 the bound is 4+2=6.
            int length = elements.length;
            // Trim the array only when it is mostly empty.
            Object[] uniqueElements = uniques < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
            @SuppressWarnings({"unchecked", "rawtypes"})
                    FixedImmutableSet<E> result = new RegularSet<E>(hashCode, mask, uniques, uniqueElements, table);
            return result;
        }
    }

    @Override
    public FixedImmutableList<E> asList() {
        FixedImmutableList<E> createAsList = asListCache;
        return (createAsList == null) ? (asListCache = createAsList()) : createAsList;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The hash shortcut needs both sides to be RegularSet; any other Set is compared by size
        // and then containsAll.
        if (other instanceof FixedImmutableSet
                && this instanceof RegularSet<?>
                && ((FixedImmutableSet<?>) other) instanceof RegularSet<?>
                && this.hashCode() != other.hashCode()) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (other instanceof Set) {
            Set<?> set = (Set<?>) other;
            try {
                if (size() == set.size()) {
                    return containsAll(set);
                }
            } catch (NullPointerException | ClassCastException e) {
                // a set that rejects our elements is not equal
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Iterator<E> iterator = iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    /**
     * Copies the elements through toArray and builds a list of all of them in that order.
     */
    public FixedImmutableList<E> createAsList() {
        Object[] elements = toArray(FixedImmutableCollection.EMPTY_ARRAY);
        FixedListIterator emptyIterator = FixedImmutableList.EMPTY_ITERATOR;
        return FixedImmutableList.fromArray(elements, elements.length);
    }

}
