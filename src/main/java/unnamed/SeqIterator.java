/*
 * Walks a SeqCollection's items in both directions from a start index without changing them; index
 * sits between elements, so next reads items[index] and then advances, while previous steps back
 * first.
 */
package unnamed;

import java.util.ListIterator;

/** A list iterator over a SeqCollection. */
public final class SeqIterator implements ListIterator {
    public final SeqCollection seq;
    public int index;

    public SeqIterator(SeqCollection seq, int index) {
        this.seq = seq;
        this.index = index;
    }

    @Override public boolean hasNext() { return index < seq.count; }
    /**
     * From index 0 over two items, next, next, previous return items 0, 1 and then 1 again.
     */
    @Override public Object next() { return seq.items[index++]; }
    @Override public boolean hasPrevious() { return index > 0; }
    @Override public Object previous() { return seq.items[--index]; }
    @Override public int nextIndex() { return index; }
    @Override public int previousIndex() { return index - 1; }
    @Override public void remove() { throw new UnsupportedOperationException(); }
    @Override public void set(Object o) { throw new UnsupportedOperationException(); }
    @Override public void add(Object o) { throw new UnsupportedOperationException(); }
}
