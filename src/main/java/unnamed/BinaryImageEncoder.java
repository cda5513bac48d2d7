/*
 * Writes a binary image entry into an EncodingContext as four named fields: base address and size
 * as longs, then name and uuid. INSTANCE is the shared encoder, and the field keys are built once
 * in the static block. The value must be a BinaryImage and the target an EncodingContext, or a
 * cast throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class BinaryImageEncoder implements FieldEncoder {
   public static final BinaryImageEncoder INSTANCE;
   public static final FieldKey BASE_ADDRESS;
   public static final FieldKey SIZE;
   public static final FieldKey NAME;
   public static final FieldKey UUID;

   @Override
   public final void encode(Object value, Object target) throws IOException {
      EncodingContext context = (EncodingContext)target;
      ImageEntry image = (ImageEntry)value;
      context.addLong(BASE_ADDRESS, ((BinaryImage)image).startAddress);
      BinaryImage binaryImage = (BinaryImage)image;
      context.addLong(SIZE, binaryImage.size);
      context.add(NAME, binaryImage.name);
      String uuid = binaryImage.uuid;
      byte[] uuidBytes;
      // The uuid text is turned into bytes with TextCharsets.DEFAULT; a null uuid is still
      // written, as a null byte array.
      if (uuid != null) {
         uuidBytes = uuid.getBytes(TextCharsets.DEFAULT);
      } else {
         uuidBytes = null;
      }

      context.add(UUID, uuidBytes);
   }

   static {
      INSTANCE = new BinaryImageEncoder();
      BASE_ADDRESS = FieldKey.of("baseAddress");
      SIZE = FieldKey.of("size");
      NAME = FieldKey.of("name");
      UUID = FieldKey.of("uuid");
   }
}
