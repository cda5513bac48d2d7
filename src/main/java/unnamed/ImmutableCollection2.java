/*
 * Base class for read-only collections. Every mutating method throws
 * `UnsupportedOperationException`, and subclasses supply iteration, `contains` and
 * `isPartialView`. A subclass may also expose a backing array through `internalArray`,
 * `internalOffset` and `internalLength`. `toArray` then copies a slice of that array instead of
 * walking the iterator, and `asImmutableList` builds on `toArray`.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection2 extends AbstractCollection implements Serializable {
	public static final Object[] EMPTY_ARRAY = new Object[0];
	
	@Override
	public final boolean add(Object element) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean addAll(Collection newElements) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Null means there is no backing array. A subclass that returns an array must also override
	 * `internalOffset` and `internalLength`, because the defaults throw.
	 */
	public Object[] internalArray() {
		return null;
	}
	
	@Override
	public final void clear() {
		throw new UnsupportedOperationException();
	}
	
	public int internalOffset() {
		throw new UnsupportedOperationException();
	}
	
	public int internalLength() {
		throw new UnsupportedOperationException();
	}
	
	public Boxes asImmutableList() {
		if (isEmpty()) {
			return BoxesImpl.EMPTY;
		}
		Object[] result = toArray(EMPTY_ARRAY);
		return Boxes.fromArray(result, result.length);
	}
	
	/**
	 * Writes the elements in iteration order starting at `offset` and returns the next free index.
	 * For example, offset 2 with three elements returns 5. The caller must make sure `dst` has
	 * room.
	 */
	public int copyIntoArray(Object[] dst, int offset) {
		UnmodifiableIterator it = unmodifiableIterator();
		while (it.hasNext()) {
			Object o = it.next();
			dst[offset++] = o;
		}
		return offset;
	}
	
	@Override
	public final boolean remove(Object object) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean removeAll(Collection toRemove) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean retainAll(Collection retained) {
		throw new UnsupportedOperationException();
	}
	
	public abstract UnmodifiableIterator unmodifiableIterator();
	
	@Override
	public final Spliterator spliterator() {
		// ORDERED | NONNULL | IMMUTABLE
		return Spliterators.spliterator(this, 1296);
	}
	
	@Override
	public abstract boolean contains(Object object);
	
	@Override
	public final Object[] toArray(Object[] other) {
		int size = size();
		// A destination that is too small is replaced. The replacement is either a slice of the
		// backing array or, if there is none, the destination shrunk to length 0 and regrown to
		// `size`, which keeps the array's runtime component type.
		if (other.length < size) {
			Object[] internal = internalArray();
			if (internal != null) {
				return Arrays.copyOfRange(internal, internalOffset(), internalOffset() + internalLength(), other.getClass());
			}
			if (other.length != 0) {
				other = Arrays.copyOf(other, 0);
			}
			other = Arrays.copyOf(other, size);
		} else if (other.length > size) {
			// A larger destination keeps its extra slots, and a null is written right after the
			// last element, as the `Collection.toArray` contract specifies.
			other[size] = null;
		}
		copyIntoArray(other, 0);
		return other;
	}
	
	@Override
	public final Object[] toArray() {
		return toArray(EMPTY_ARRAY);
	}
	
	public abstract boolean isPartialView();
	
}
