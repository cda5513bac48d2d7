package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * A view of a range of another list.
 */
public final class ImmutableSubList2 extends FlagSet {

    public final FlagSet list;
    public final transient int offset;
    public final transient int size;

    /**
     * @param flagSet The wrapped list.
     * @param offset The index in {@code flagSet} at which this view starts.
     * @param size The number of elements in this view.
     */
    public ImmutableSubList2(FlagSet flagSet, int offset, int size) {
        list = flagSet;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        Check.checkIndex(index, size);
        return list.get(index + offset);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final int arrayStart() {
        return list.arrayStart() + offset;
    }

    @Override
    public final int arrayEnd() {
        return list.arrayStart() + offset + size;
    }

    @Override
    public final Object[] backingArray() {
        return list.backingArray();
    }

    @Override
    public final boolean isSubView() {
        return true;
    }

    @Override
    public final FlagSet subList(int fromIndex, int toIndex) {
        Check.checkRange(fromIndex, toIndex, this.size);
        return list.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }


}
