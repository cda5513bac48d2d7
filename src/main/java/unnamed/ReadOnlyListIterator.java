/*
 * Walks a ReadOnlyList forward and backward with an index cursor, reading each element through
 * list.get; set and add always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Read-only {@link ListIterator} over a {@link ReadOnlyList}.
 */
public final class ReadOnlyListIterator
        extends BaseIterator
        implements ListIterator {

    /** Number of elements in the list. */
    public final int size;

    /** Index of the next element to be returned. */
    public int cursor;

    /** List being iterated. */
    public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(2);
        // Size is read once, so hasNext compares against this snapshot rather than the list's
        // current size.
        this.size = list.size();
        // The start index is checked against the size before any field is set; it may equal the
        // size, which starts the cursor at the end.
        SignalUtil.checkPosition(index, this.size);
        this.cursor = index;
        this.list = list;
    }

    public Object elementAt(int index) {
        return list.get(index);
    }

    public boolean hasNext() {
        return cursor < size;
    }

    public Object next() {
        // Post-increment returns the element at the old cursor, e.g. cursor 0 returns element 0
        // and leaves 1; at the end failNoElement is called, and null follows only if it returns.
        if (hasNext()) return elementAt(cursor++);
        else PointIndexLabeler.failNoElement();
        return null;
    }

    public int nextIndex() {
        return cursor;
    }

    public boolean hasPrevious() {
        return cursor > 0;
    }

    public Object previous() {
        // Pre-decrement moves back first, so previous() after next() returned element 0 returns
        // element 0 again and sets cursor to 0.
        if (hasPrevious()) return elementAt(--cursor);
        else PointIndexLabeler.failNoElement();
        return null;

    }

    public int previousIndex() {
        // Gives -1 when the cursor is at the start.
        return cursor - 1;
    }

    public void set(Object e) {
        throw new UnsupportedOperationException();
    }

    public void add(Object e) {
        throw new UnsupportedOperationException();
    }

}
