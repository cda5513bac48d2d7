/*
 * Holds one non-null element as an immutable set and answers size, membership, iteration and
 * hashing directly from that element, with no backing collection.
 */
package unnamed;

public final class SingleElementSet extends ExcludedSet {

   public final transient Object element;


   public SingleElementSet(Object element) {
      // Fails fast with a NullPointerException when element is null, so the other methods can call
      // the element's methods freely.
      element.getClass();
      this.element = element;
   }

   @Override
   public final FlagSet asList() {
      return FlagSet.of(this.element);
   }

   @Override
   public final int copyIntoArray(Object[] array, int offset) {
      // Returns the next free index so callers can keep filling the array; offset must leave room
      // for one slot.
      array[offset] = this.element;
      return offset + 1;
   }

   @Override
   public final boolean contains(Object other) {
      return this.element.equals(other);
   }

   @Override
   public final boolean isPartialView() {
      return false;
   }

   @Override
   public final ReadOnlyIterator iterator() {
      return new SingleElementIterator(this.element);
   }

   @Override
   public final int hashCode() {
      // A set's hash is the sum of its elements' hashes, which for one element is just that
      // element's hash.
      return this.element.hashCode();
   }

   @Override
   public final int size() {
      return 1;
   }

   @Override
   public final String toString() {
      String text = this.element.toString();
      StringBuilder builder = new StringBuilder("[");
      builder.append(text);
      builder.append("]");
      return builder.toString();
   }
}
