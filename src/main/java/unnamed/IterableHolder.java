/*
 * Holds either a table and a string key (kind 0) or two lists (kind 1), and builds a new iterator
 * on each iterator() call. Kind 0 asks the table's lookup strategy for the key's values; kind 1
 * merges the two lists' iterators. toString iterates kind 0 again and prints its items in
 * brackets, separated by a comma and space.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Iterable over what a {@link LookupTable} yields for a string key (kind 0),
 * or over two lists merged by a {@link MergedIterator} (kind 1).
 */
public final class IterableHolder implements Iterable {
	public final int kind;
	public final Object first;
	public final Object second;

	@Override
	public final Iterator iterator() {
		final int kind = this.kind;
		final Object first = this.first;
		final Object second = this.second;
	    switch (kind) {
	    case 0:
	       LookupTable table = (LookupTable) second;
		   // The strategy gets the table back together with the key, so the values come from this
		   // table's current contents.
		   return ((LookupStrategy) table.lookup).valuesFor(table, (String) first);
	    default:
	       return new MergedIterator(((List) first).iterator(), ((List) second).iterator());
	    }
	}

   @Override
   public String toString() {
	  switch (kind) {
	  case 0:
	        // Builds a new iterator here, so the text shows the values at the time toString is
	        // called.
	        InverseFirFile joiner = new InverseFirFile(", ");
	        StringBuilder sb = new StringBuilder();
	        sb.append('[');
	        joiner.appendAll(sb, this.iterator());
	        sb.append(']');
	        return sb.toString();
	  default:
		 return super.toString();
	  }
   }

   public IterableHolder(LookupTable second, String first) {
      this.kind = 0;
      this.first = first;
      this.second = second;
   }

   public IterableHolder(MergeSource source, List first, List second) {
      this.kind = 1;
      this.first = first;
      this.second = second;
   }
}
