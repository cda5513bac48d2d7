/*
 * Collects elements in the array inherited from ArrayUtil and builds an immutable CompactSet from
 * them. While a hash table is present and large enough for the current size, insert drops
 * duplicates at once by linear probing and keeps a running sum of hashes. Otherwise the table is
 * discarded, and duplicates are left for CompactSet.fromArray to remove in build.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class SetBuilder extends ArrayUtil {
	public Object[] table;
	public int hashSum;

	public SetBuilder(int expectedSize) {
		super(expectedSize);
	}

	@Override
	public final ArrayUtil add(Object element) {
		insert(element);
		return this;
	}

	public final void insert(Object element) {
		// The call is made only so that a null element throws NullPointerException.
		element.getClass();
		if (this.table != null && CompactSet.tableSizeFor(this.size) <= this.table.length) {
			// Open addressing with linear probing
			int mask = this.table.length - 1;
			int hash = element.hashCode();
			int index = HashSmear.smear(hash);
			while (true) {
				// Masking keeps the index inside the table while the probe keeps increasing.
				int tableIndex = index & mask;
				Object cur = this.table[tableIndex];
				if (cur == null) {
					this.table[tableIndex] = element;
					this.hashSum += hash;
					append(element);
					return;
				} else if (cur.equals(element)) {
					return;
				} else {
					index++;
				}
			}
		}
		this.table = null;
		append(element);
	}

	public final void addAll(Iterable elements) {
		elements.getClass();
		if (this.table != null) {
			for (Object element : elements) {
				insert(element);
			}
		} else {
			appendAll(elements);
		}
	}

	public final CompactSet build() {
		CompactSet result;
		switch (this.size) {
			case 0:
				result = TableSet.EMPTY;
				break;
			case 1:
				Object singleton = this.contents[0];
				Objects.requireNonNull(singleton);
				result = new OneElementSet(singleton);
				break;
			default:
				if (this.table != null && CompactSet.tableSizeFor(this.size) == this.table.length) {
					// Contents are trimmed when under three quarters full. With 16 slots and size
					// 10, 10 < 8 + 4, so a copy of length 10 is kept.
					Object[] contents = this.size < (this.contents.length >> 1) + (this.contents.length >> 2) ? Arrays.copyOf(this.contents, this.size) : this.contents;
					result = new TableSet(this.hashSum, this.table.length - 1, this.size, contents, this.table);
				} else {
					result = CompactSet.fromArray(this.contents, this.size);
					this.size = result.size();
				}
				this.forceCopy = true;
				this.table = null;
				break;
		}
		return result;
	}
}
