/*
 * Queue backed by a LinkedList to which every Queue and Collection operation is forwarded, except
 * add. add keeps entries of kind 3 in rank order among themselves and appends other entries. poll,
 * peek and remove therefore take whatever sits at the head of the list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;

public final class PathCandidateQueue extends AbstractQueueBase implements Queue, Collection {
    public final LinkedList queue = new LinkedList<>();

    public PathCandidateQueue() {
        super(15);
    }

    @Override
    public final Object delegate() {
        return queue;
    }

    @Override
    public final boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final boolean contains(Object o) {
        return queue.contains(o);
    }

    @Override
    public final Iterator iterator() {
        return queue.iterator();
    }

    @Override
    public final Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public final Object[] toArray(Object[] a) {
        return queue.toArray(a);
    }

    @Override
    public final boolean remove(Object o) {
        return queue.remove(o);
    }

    @Override
    public final boolean containsAll(Collection c) {
        return queue.containsAll(c);
    }

    @Override
    public final boolean addAll(Collection c) {
        return queue.addAll(c);
    }

    @Override
    public final boolean removeAll(Collection c) {
        return queue.removeAll(c);
    }

    @Override
    public final boolean retainAll(Collection c) {
        return queue.retainAll(c);
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final Object element() {
        return queue.element();
    }

    @Override
    public final boolean offer(Object o) {
        // offer goes straight to the list, so it skips the kind-3 ordering that add keeps.
        return queue.offer(o);
    }

    @Override
    public final Object peek() {
        return queue.peek();
    }

    @Override
    public final Object poll() {
        return queue.poll();
    }

    @Override
    public final Object remove() {
        return queue.remove();
    }

    @Override
    public final int size() {
        return queue.size();
    }

    @Override
    public final boolean add(Object o) {
        AdEntry e = (AdEntry) o;
        if (e.kind == 3) {
            // keep entries of kind 3 ordered by descending score,
            // in case of tie by ascending order
            for (ListIterator it = queue.listIterator(); it.hasNext();) {
                AdEntry e2 = (AdEntry) it.next();
                if (e2.kind == 3) {
                    // The new entry replaces the first kind-3 entry ranked below it, and the
                    // displaced entry is carried on to displace the next one, so lower entries
                    // shift down one place. For kind-3 scores 9, 5, 2, adding 6 yields 9, 6, 5 and
                    // then appends 2. Entries of other kinds are never moved.
                    if (e2.score < e.score || e2.score == e.score && e2.order() > e.order()) {
                        it.set(e);
                        e = e2;
                    }
                }
            }
            // The last carried entry goes to the tail, after any entries of other kinds.
            queue.add(e);
        }
        else {
            queue.add(e);
        }
        // Insertion succeeds for every kind, so add never reports a rejected entry.
        return true;
    }
}
