/*
 * Walks an IndexedMap's keys (kind 0) or values (kind 1), or a HashStore's elements (kind 2), by
 * position. The source size is read once at construction. remove deletes the element next last
 * returned and moves both index and size back one.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator {
	public int index;

	public boolean canRemove;

	public int size;

	public int kind;

	public Object source;

	public IndexedIterator(final HashStore store) {
		this.kind = 2;
		this.source = store;
		this.size = store.size;
	}

	/**
	 * i becomes kind: next reads values for 1 and keys for 0. Both branches set the same fields.
	 */
	public IndexedIterator(final IndexedMap map, final int i) {
		this.kind = i;
		switch (i) {
			case 1: {
				this.source = map;
				this.size = map.size;
				break;
			}
			default: {
				this.source = map;
				this.size = map.size;
				break;
			}
		}
	}

	public IndexedIterator(final int size) {
		this.size = size;
	}

	@Override
	public boolean hasNext() {
		// Since size is fixed at construction, only removals made through this iterator are
		// reflected.
		return this.index < this.size;
	}

	@Override
	public Object next() {
		Object o;
		if (this.hasNext()) {
			final int i = this.index;
			final int kind = this.kind;
			final Object source = this.source;
			Object o2;
			switch (kind) {
				case 0: {
					o2 = ((IndexedMap) source).keyAt(i);
					break;
				}
				case 1: {
					o2 = ((IndexedMap) source).valueAt(i);
					break;
				}
				default: {
					o2 = ((HashStore) source).elements[i];
					break;
				}
			}
			o = o2;
			++this.index;
			// Each next permits exactly one remove.
			this.canRemove = true;
		} else {
			Guard.throwNoSuchElement();
			o = null;
		}
		return o;
	}

	@Override
	public void remove() {
		if (this.canRemove) {
			// For example, with size 3, next returns position 0 and moves index to 1. Then remove
			// calls removeAt(0) and leaves index 0 and size 2.
			final int index = this.index - 1;
			this.index = index;
			final int kind = this.kind;
			final Object source = this.source;
			switch (kind) {
				default: {
					((HashStore) source).removeAt(index);
					break;
				}
				case 0: {
					((IndexedMap) source).removeAt(index);
					break;
				}
				case 1: {
					((IndexedMap) source).removeAt(index);
					break;
				}
			}
			--this.size;
			this.canRemove = false;
		} else {
			// A remove without a preceding next only logs and leaves index, size and the source
			// unchanged.
			Logger2.log("Call next() before removing an element.");
		}
	}
}
