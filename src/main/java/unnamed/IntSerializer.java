/*
 * Serializer pairing a kotlin.Int descriptor with int encoding: deliver narrows any Number through
 * intValue, and resolve returns the decoded int boxed as Integer.
 */
package unnamed;

public final class IntSerializer implements RequestHandler {
   public static final IntSerializer INSTANCE = new IntSerializer();
   public static final PrimitiveTypeDescriptor descriptor = new PrimitiveTypeDescriptor("kotlin.Int", PrimitiveTypeKind.INT);

   @Override
   public void deliver(ValueEncoder encoder, Object value) {
      int intValue = ((Number)value).intValue();
      encoder.encodeInt(intValue);
   }

   @Override
   public PathNode2 getConfig() {
      return descriptor;
   }

   @Override
   public Object resolve(ValueDecoder decoder) {
      // Fails fast on a null decoder.
      decoder.getClass();
      int intValue = decoder.decodeInt();
      return (int)intValue;
   }
}
