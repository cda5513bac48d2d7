/*
 * Wraps an array of MetadataListener entries and returns a new wrapper for every change: plus and
 * concat append entries, while filter selects the entries of one type that pass a predicate.
 * equals and hashCode go by the contents of the array, so two wrappers holding equal entries in
 * the same order are equal.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class EntryArray {
   public final MetadataListener[] entries;

   /**
    * A null argument returns this; otherwise the other's entries are appended through plus, which
    * also returns this when the other holds no entries.
    */
   public final EntryArray concat(EntryArray other) {
      Object result;
      if (other == null) {
         result = this;
      } else {
         result = this.plus(other.entries);
      }

      return (EntryArray)result;
   }

   /**
    * Entries that are not of the given type, or that fail the predicate, are skipped and the rest
    * keep their order. The match array starts with room for 4 and grows through
    * ArrayUtil.expandedCapacity when it is full.
    */
   public final EmptyImmutableList filter(Class type, EntryPredicate predicate) {
      Box empty = Boxes.EMPTY;
      IntCheck.checkNonNegative(4, "initialCapacity");
      Object[] matches = new Object[4];
      int count = 0;
      int entryCount = this.entries.length;

      for(int index = 0; index < entryCount; ++index) {
         MetadataListener entry = this.entries[index];
         if (!type.isAssignableFrom(entry.getClass())) {
            entry = null;
         } else {
            entry = (MetadataListener)type.cast(entry);
            if (!predicate.test(entry)) {
               entry = null;
            }
         }

         if (entry != null) {
            int capacity = matches.length;
            int newCount = count + 1;
            int newCapacity = ArrayUtil.expandedCapacity(capacity, newCount);
            Object[] grown = matches;
            if (newCapacity > capacity) {
               grown = Arrays.copyOf(matches, newCapacity);
            }

            grown[count] = entry;
            matches = grown;
            count = newCount;
         }
      }

      return Boxes.asList(matches, count);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other != null && EntryArray.class == other.getClass() && Arrays.equals(this.entries, ((EntryArray)other).entries);
      }
   }

   @Override
   public final int hashCode() {
      // Combines the array hash with a fixed constant, so arrays that are equal by Arrays.equals
      // give equal hashes, as equals requires.
      return(Arrays.hashCode(this.entries) * 31 + Long.hashCode(-9223372036854775807L));
   }

   public EntryArray(List list) {
      super();
      MetadataListener[] array = (MetadataListener[])list.toArray(new MetadataListener[0]);
      this.entries = array;
   }

   public final EntryArray plus(MetadataListener... added) {
      int addedCount = added.length;
      EntryArray result;
      if (addedCount != 0) {
         String unused = StringConstants.DEFAULT;
         MetadataListener[] current = this.entries;
         int currentCount = current.length;
         // Arrays.copyOf keeps the runtime type MetadataListener[] of current, which is why the
         // cast below succeeds. For 2 current and 3 added entries, the result has length 5 and the
         // added entries sit at indices 2 to 4.
         Object[] combined = Arrays.copyOf(current, currentCount + addedCount);
         System.arraycopy(added, 0, combined, currentCount, addedCount);
         result = new EntryArray((MetadataListener[])combined);
      } else {
         result = this;
      }

      return result;
   }

   @Override
   public final String toString() {
      String text = Arrays.toString(this.entries);
      StringBuilder builder = new StringBuilder(text.length() + 8);
      return DspOptionNames.appendThree("entries=", text, "", builder);
   }

   /**
    * The varargs array is stored as passed, so later writes to the caller's array show up in this
    * object.
    */
   public EntryArray(MetadataListener... entries) {
      super();
      this.entries = entries;
   }
}
