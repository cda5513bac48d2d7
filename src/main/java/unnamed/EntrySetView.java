/*
 * Entry-set view of a multimap in map form, where each entry pairs a key with its value collection
 * and changes go straight to the backing multimap. Reads go through the backing MultimapAsMap and
 * contains asks its submap, while removal edits the underlying MapMultimap so that its totalSize
 * tracks the removed values. removeAll and retainAll first try the inherited bulk versions and
 * fall back to per-element work when those throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractSetBase {
    public final MultimapAsMap backing;

    public EntrySetView(MultimapAsMap asMap) {
        super(0);
        this.backing = asMap;
    }

    public final Map map() {
        return this.backing;
    }

    @Override
    public final void clear() {
        this.map().clear();
    }

    @Override
    public final boolean contains(Object candidate) {
        // Lookup errors from a foreign or null candidate count as not contained.
        Collection entries = this.backing.submap.entrySet();

        try {
            return entries.contains(candidate);
        }
        catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }

        return false;
    }

    @Override
    public final boolean isEmpty() {
        return this.map().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new AsMapEntryIterator(this.backing);
    }

    @Override
    public final boolean remove(Object candidate) {
        // contains compares the whole entry, so a key given with other values leaves the map
        // unchanged.
        if (!this.contains(candidate)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry) candidate;
            Objects.requireNonNull(entry);
            MapMultimap multimap = (MapMultimap) this.backing.multimap;
            Object key = entry.getKey();
            Map map = multimap.map;
            map.getClass();
            Object removed = null;

            try {
                removed = map.remove(key);
            }
            catch (ClassCastException e) {
            } catch (NullPointerException e) {
            }

            Collection values = (Collection) removed;
            // The removed value collection is emptied and its size subtracted: removing a key with
            // three values lowers totalSize by 3.
            if (values != null) {
                int size = values.size();
                values.clear();
                multimap.totalSize -= size;
            }

            return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // getClass makes a null argument fail with NullPointerException before any work.
            collection.getClass();
            return super.removeAll(collection);
        } catch (UnsupportedOperationException e) {
            Iterator iterator = collection.iterator();

            boolean changed;
            for (changed = false; iterator.hasNext(); changed |= this.remove(iterator.next())) {
            }

            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            collection.getClass();
            return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
            Iterator iterator = collection.iterator();
            // The fallback keeps a key when its entry equals one of the given elements; retaining
            // those keys in the key set drops every other entry.
            HashSet keys = AudioUtil2.newHashSet(collection.size());

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (this.contains(element) && element instanceof Map.Entry) {
                    keys.add(((Map.Entry) element).getKey());
                }
            }

            return this.map().keySet().retainAll(keys);
        }
    }

    @Override
    public final int size() {
        return this.map().size();
    }


}
