/*
 * Presents a window of length elements, starting at offset in another d73 list, without copying
 * them. It shares the delegate's backing array through d, and e and f give the window's absolute
 * start and end in that array, derived from the delegate's own start.
 */
package unnamed;

public final class ImmutableSubList extends d73 {
	public final d73 delegate;
	public final transient int offset;
	public final transient int length;

	public ImmutableSubList(d73 delegate, int fromIndex, int size) {
		super(0);
		this.delegate = delegate;
		this.offset = fromIndex;
		this.length = size;
	}

	@Override
	public final Object[] d() {
		return this.delegate.d();
	}

	@Override
	public final int e() {
		return this.delegate.e() + this.offset;
	}

	@Override
	public final int f() {
		return this.delegate.e() + this.offset + this.length;
	}

	@Override
	public final Object get(int index) {
		// Checks the index against the window length rather than the delegate size, then shifts it
		// by offset.
		CommonUtil.checkIndex(index, this.length);
		return this.delegate.get(index + this.offset);
	}

	@Override
	public final d73 subList(int fromIndex, int toIndex) {
		CommonUtil.checkFromToIndex(fromIndex, toIndex, this.length);
		d73 list = this.delegate;
		int start = this.offset;
		// Nested sublists are taken from the delegate directly, so windows never stack; for
		// example, offset 3 with subList(1, 4) becomes delegate.subList(4, 7).
		return list.subList(fromIndex + start, toIndex + start);
	}

	@Override
	public final int size() {
		return this.length;
	}
}
