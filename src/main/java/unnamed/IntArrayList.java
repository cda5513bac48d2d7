/*
 * A growable list of ints backed by an array and a separate size, boxing values to Integer
 * wherever the List interface demands it. Each mutator first calls ensureIsMutable from the base
 * class. Index methods check against size, not the array length. Copying another IntArrayList,
 * inserting, removing and removing a range all bump modCount. One shared empty instance wraps a
 * zero-length array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtobufList implements RandomAccess, IntList, PrimitiveCollection {
    /**
     * Shared empty list over EMPTY, built with the constructor flag false; mutableCopyWithCapacity
     * passes true for its copies.
     */
    public static final IntArrayList EMPTY_LIST;
    public static final int[] EMPTY;

    /**
     * Valid indexes are 0 to size - 1. With size 3, index 3 is rejected even if the array is
     * longer.
     */
    public final void ensureIndexInRange(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }
        Errors.indexOutOfBounds(Messages.indexMessage(this.size, i, (byte) 13, "Index:", ", Size:"));
    }

    static {
        EMPTY = new int[0];
        EMPTY_LIST = new IntArrayList(EMPTY, 0, false);
    }

    /**
     * The array may be longer than size. Slots from size onward are spare room and not part of the
     * list.
     */
    public int[] array;
    public int size;

    public IntArrayList(int[] array, int size, boolean invariantByReflection) {
        super(invariantByReflection);
        this.array = array;
        this.size = size;
    }

    @Override
    public final boolean contains(Object o) {
        return this.indexOf(o) != -1;
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public final Object set(int index, Object obj) {
        // The cast unboxes first, so a null or non-Integer throws before the mutability and range
        // checks run.
        int valueInt = (Integer) obj;
        ensureIsMutable();
        ensureIndexInRange(index);
        int prevInt = array[index];
        array[index] = valueInt;
        return prevInt;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        // getClass() throws NullPointerException for a null collection.
        collection.getClass();
        // A collection that is not an IntArrayList goes through the base addAll. Another
        // IntArrayList is appended with one arraycopy.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList other = (IntArrayList) collection;
        int srcLen = other.size;
        if (srcLen == 0) {
            return false;
        }
        // Rejects growth that would push the total past Integer.MAX_VALUE. It is written as a
        // subtraction so the check itself cannot overflow.
        if (Integer.MAX_VALUE - this.size < srcLen) {
            throw new OutOfMemoryError();
        }
        int newLen = this.size + srcLen;
        // Grows to exactly the needed length, leaving no spare room.
        if (newLen > this.array.length) {
            this.array = Arrays.copyOf(this.array, newLen);
        }
        System.arraycopy(other.array, 0, this.array, this.size, other.size);
        this.size = newLen;
        this.modCount++;
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        addInt((Integer) obj);
        return true;
    }

    @Override
    public final void add(int index, Object obj) {
        int valueInt = (Integer) obj;
        ensureIsMutable();
        int len;
        // index may equal size, which appends at the end.
        if (index < 0 || index > (len = this.size)) {
            Errors.indexOutOfBounds(Messages.indexMessage(this.size, index, (byte) 13, "Index:", ", Size:"));
            return;
        }
        int[] copy;
        int next = index + 1;
        int[] orig = this.array;
        int origLength = orig.length;
        // If there is room, the tail from index is shifted right by one in place. Otherwise a new
        // array is made, with its length from scaledCapacity on the old length, and the two halves
        // are copied around the gap. For example, inserting 3 at index 2 into [1,2,4] gives
        // [1,2,3,4].
        if (len < origLength) {
            System.arraycopy(orig, index, orig, next, len - index);
        } else {
            copy = new int[ImageConverter.scaledCapacity(origLength, 3, 2, 1, 10)];
            System.arraycopy(this.array, 0, copy, 0, index);
            System.arraycopy(this.array, index, copy, next, this.size - index);
            this.array = copy;
        }
        this.array[index] = valueInt;
        this.size++;
        this.modCount++;
    }

    public final void addInt(int i) {
        ensureIsMutable();
        int length = this.array.length;
        if (this.size == length) {
            int[] grown = new int[ImageConverter.scaledCapacity(length, 3, 2, 1, 10)];
            System.arraycopy(this.array, 0, grown, 0, this.size);
            this.array = grown;
        }
        this.array[this.size++] = i;
    }

    @Override
    public final IntArrayList mutableCopyWithCapacity(int capacity) {
        // A capacity below size is rejected. A capacity of zero, possible only when size is 0,
        // reuses EMPTY instead of allocating.
        if (capacity >= this.size) {
            int[] copy = capacity == 0 ? EMPTY : Arrays.copyOf(this.array, capacity);
            return new IntArrayList(copy, this.size, true);
        }
        Failures.illegalArgument();
        return null;
    }

    public final int getInt(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        int removedInt = this.array[index];
        int tail = this.size;
        // Only the elements after index are shifted left. Removing the last element just shrinks
        // size.
        if (index < tail - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, tail - index - 1);
        }
        this.size--;
        this.modCount++;
        return Integer.valueOf(removedInt);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Only toIndex < fromIndex is rejected here. Removing [1,3) from [a,b,c,d] copies d into
        // slot 1 and cuts size by 2, giving [a,d].
        if (toIndex < fromIndex) {
            Errors.indexOutOfBounds("toIndex < fromIndex");
            return;
        }
        int[] iArr = this.array;
        System.arraycopy(iArr, toIndex, iArr, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Other lists are compared through the base equals. Two IntArrayLists compare only their
        // first size elements, so spare room never matters.
        if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        }
        IntArrayList other = (IntArrayList) obj;
        if (this.size != other.size) {
            return false;
        }
        int[] otherArray = other.array;
        for (int i = 0; i < this.size; i++) {
            if (this.array[i] != otherArray[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Follows the List hash rule h = 31*h + element, starting at 1. [1,2] gives (1*31+1)*31+2
        // = 994, the same as a List of those Integers.
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            i = (i * 31) + this.array[i2];
        }
        return i;
    }

    @Override
    public final int indexOf(Object direct) {
        // A null or non-Integer argument gives -1, so contains returns false for it.
        if (!(direct instanceof Integer)) {
            return -1;
        }
        int valueInt = (Integer) direct;
        int size = this.size;
        for (int i2 = 0; i2 < size; i2++) {
            if (this.array[i2] == valueInt) {
                return i2;
            }
        }
        return -1;
    }
}
