/*
 * Pairs a value with the descriptor the resolver held at construction, so later changes to the
 * resolver's descriptor do not reach it.
 */
package unnamed;

public final class OwnedValue implements ValueWithOwner {
   public final Object value;
   public OwnerDescriptor owner;

   public OwnedValue(Object value, DescriptorResolver resolver) {
      this.value = value;
       owner = resolver.descriptor;
   }

   @Override
   public final Object getValue() {
      return value;
   }

   @Override
   public final OwnerDescriptor getDescriptor() {
       return owner;
   }
}
