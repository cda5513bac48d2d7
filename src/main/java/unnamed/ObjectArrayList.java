/*
 * Keeps a list in an Object array whose first elementCount slots hold the items and grows the
 * array when an add finds it full. Every mutator calls ensureMutable first and bumps modCount
 * afterwards. Index errors are reported through Log2.reportError. EMPTY_LIST is one shared empty
 * instance built with mutable false.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractProtoList implements RandomAccess {

   public static final Object[] EMPTY_ARRAY = new Object[0];
   public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);
   public Object[] elements;
   public int elementCount;

   public ObjectArrayList(Object[] elements, int elementCount, boolean mutable) {
      super(mutable);
      this.elements = elements;
      this.elementCount = elementCount;
   }

   @Override
   public final ProtoList mutableCopyWithCapacity(int capacity) {
      // The copy keeps the current items and has exactly the requested capacity; for example size
      // 3 and capacity 8 gives an 8-slot mutable list with count 3. Capacity 0, possible only when
      // the list is empty, reuses EMPTY_ARRAY. A capacity below the size is not supported.
      if(capacity >= this.elementCount) {
         Object[] copy;
         if(capacity == 0) {
            copy = EMPTY_ARRAY;
         } else {
            copy = Arrays.copyOf(this.elements, capacity);
         }

         return new ObjectArrayList(copy, this.elementCount, true);
      } else {
         PointIndexLabeler.throwNotSupported();
         return null;
      }
   }

   @Override
   public final void add(int index, Object element) {
      this.ensureMutable();
      if(index >= 0) {
         int size = this.elementCount;
         // The index may equal the size, which appends at the end.
         if(index <= size) {
            int nextIndex = index + 1;
            Object[] array = this.elements;
            int length = array.length;
            if(size < length) {
               // With a spare slot, the tail shifts right by one in place: for size 3 and an
               // insert at 1, items 1 and 2 move to slots 2 and 3.
               System.arraycopy(array, index, array, nextIndex, size - index);
            } else {
               // When the array is full, the head and tail are copied around the gap into a larger
               // array in one pass.
               array = new Object[ImageConverter.growCapacity(length, 3, 2, 1, 10)];
               System.arraycopy(this.elements, 0, array, 0, index);
               System.arraycopy(this.elements, index, array, nextIndex, this.elementCount - index);
               this.elements = array;
            }

            this.elements[index] = element;
            ++this.elementCount;
            ++super.modCount;
            return;
         }
      }

      Log2.reportError(ProtoUtil.formatOutOfBounds(index, this.elementCount, "Index:", ", Size:"));
   }

   public final void checkIndex(int index) {
      if(index < 0 || index >= this.elementCount) {
         Log2.reportError(ProtoUtil.formatOutOfBounds(index, this.elementCount, "Index:", ", Size:"));
      }

   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.elements[index];
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] array = this.elements;
      Object removed = array[index];
      int size = this.elementCount;
      // Removing the last item needs no shift; otherwise the tail moves left over the removed
      // slot.
      if(index < size - 1) {
         System.arraycopy(array, index + 1, array, index, size - index - 1);
      }

      --this.elementCount;
      ++super.modCount;
      return removed;
   }

   @Override
   public final Object set(int index, Object element) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] array = this.elements;
      Object previous = array[index];
      array[index] = element;
      ++super.modCount;
      return previous;
   }

   @Override
   public final int size() {
      return this.elementCount;
   }

   @Override
   public final boolean add(Object element) {
      this.ensureMutable();
      int count = this.elementCount;
      Object[] array = this.elements;
      if(count == array.length) {
         count = ImageConverter.growCapacity(array.length, 3, 2, 1, 10);
         this.elements = Arrays.copyOf(this.elements, count);
      }

      // The array is read again because growth may have replaced it, and the post-increment makes
      // the old count the write index.
      array = this.elements;
      count = this.elementCount++;
      array[count] = element;
      ++super.modCount;
      return true;
   }
}
