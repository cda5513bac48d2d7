/*
 * Holds index arrays and group descriptors; the constructor keeps the passed array references, so
 * later changes by the caller show through here.
 */
package unnamed;

public final class LookupTables {
   public final int[] firstIndices;
   public final GroupDescriptor[] firstDescriptors;
   public final int[] secondIndices;
   public final GroupDescriptor lastDescriptor;

   public LookupTables(int[] firstIndices, GroupDescriptor[] firstDescriptors, int[] secondIndices, int[][][] nestedIndices, GroupDescriptor lastDescriptor) {
      this.firstIndices = firstIndices;
      this.firstDescriptors = firstDescriptors;
      this.secondIndices = secondIndices;
      this.lastDescriptor = lastDescriptor;
   }

}
