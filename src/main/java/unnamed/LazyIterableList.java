/*
 * List view that pulls elements from a RecordReader only when they are needed and caches them in
 * loadedItems. get reads just enough records to reach the index, while size drains the whole
 * source first.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LazyIterableList<E> extends AbstractList<E> {

    public static final ReflectionUtil LOG = ReflectionUtil.forClass(LazyIterableList.class);

    public final List loadedItems;
    public final RecordReader source;

    public LazyIterableList(ArrayList loadedItems, RecordReader source){
        this.loadedItems = loadedItems;
        this.source = source;
    }

    @Override
    public final E get(int index) {
        if (loadedItems.size() > index){
            return (E) loadedItems.get(index);
        }
        else if (source.hasNext()) {
            // With two cached items, get(4) reads records for indices 2, 3 and 4, stopping early
            // if the source runs out; the recursive call then answers from the cache.
            while (loadedItems.size() <= index && source.hasNext()) {
                loadedItems.add(source.next());
            }
            return get(index);
        }
        else {
            // Reached when the index lies past the cache and the source is empty; null is returned
            // only if Errors.fail returns.
            Errors.fail();
            return null;
        }
    }

    @Override
    public final Iterator<E> iterator() {
        return new ElementIterator(this, 4);
    }

    @Override
    public final int size() {
        LOG.warn("potentially expensive size() call");
        LOG.warn("blowup running");
        // After this drain, every later get is answered from the cache without touching the
        // source.
        while (source.hasNext()) {
            loadedItems.add(source.next());
        }
        return loadedItems.size();
    }
}
