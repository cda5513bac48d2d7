/*
 * Reads a picture record from a byte buffer in a fixed order: type, length-prefixed ASCII MIME
 * type, length-prefixed UTF-8 description, width, height, colour depth, colour count, then
 * length-prefixed image bytes. It then hands the image to metadata as artwork. Equality and
 * hashing cover every field, including the image bytes by content.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Picture implements MetadataListener {
   public final String mimeType;
   public final String description;
   public final int width;
   public final int height;
   public final int colorDepth;
   public final int colorCount;
   public final byte[] data;
   public final int pictureType;

   public Picture(
      int pictureType,
      String mimeType,
      String description,
      int width,
      int height,
      int colorDepth,
      int colorCount,
      byte[] data) {
      this.pictureType = pictureType;
      this.mimeType = mimeType;
      this.description = description;
      this.width = width;
      this.height = height;
      this.colorDepth = colorDepth;
      this.colorCount = colorCount;
      this.data = data;
   }

   public static Picture read(ParsableBytes buffer) {
      int pictureType = buffer.readInt();
      int mimeTypeLength = buffer.readInt();
      // The MIME type is normalized through TextUtil, while the description is kept as read.
      String mimeType = TextUtil.normalize(buffer.readString(mimeTypeLength, StandardCharsets.US_ASCII));
      int descriptionLength = buffer.readInt();
      String description = buffer.readString(descriptionLength, StandardCharsets.UTF_8);
      int width = buffer.readInt();
      int height = buffer.readInt();
      int colorDepth = buffer.readInt();
      int colorCount = buffer.readInt();
      int pictureDataLength = buffer.readInt();
      byte[] pictureData = readData(buffer, pictureDataLength);
      return new Picture(pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
   }

   private static byte[] readData(ParsableBytes buffer, int length) {
      // A negative length is rejected with IllegalArgumentException. A length of 0 skips the loop
      // and yields an empty array.
      if (length < 0) {
         throw new IllegalArgumentException("Invalid picture data length: " + length);
      }
      // Copies in chunks of at most 8192 bytes, so the scratch buffer stays small whatever length
      // is declared. For example, 20000 bytes are read as 8192, 8192, then 3616.
      byte[] chunk = new byte[Math.min(length, 8192)];
      ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
      int remaining = length;
      while (remaining > 0) {
         int count = Math.min(remaining, chunk.length);
         buffer.readBytes(chunk, 0, count);
         out.write(chunk, 0, count);
         remaining -= count;
      }
      return out.toByteArray();
   }

   @Override
   public void onMetadata(MetadataBuilder metadata) {
      // Only the picture type and the image bytes reach the metadata.
      metadata.setArtwork(this.pictureType, this.data);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         // Objects must have exactly the same class, so subclasses never compare equal. The image
         // arrays are compared element by element.
         return obj != null && Picture.class == obj.getClass()
               ? this.pictureType == ((Picture)obj).pictureType
                  && this.mimeType.equals(((Picture)obj).mimeType)
                  && this.description.equals(((Picture)obj).description)
                  && this.width == ((Picture)obj).width
                  && this.height == ((Picture)obj).height
                  && this.colorDepth == ((Picture)obj).colorDepth
                  && this.colorCount == ((Picture)obj).colorCount
                  && Arrays.equals(this.data, ((Picture)obj).data)
               : false;
      }
   }

   @Override
   public int hashCode() {
      // Combines the same fields as equals, using Arrays.hashCode for the bytes, so equal pictures
      // hash alike.
      int result = 17;
      result = 31 * result + this.pictureType;
      result = 31 * result + this.mimeType.hashCode();
      result = 31 * result + this.description.hashCode();
      result = 31 * result + this.width;
      result = 31 * result + this.height;
      result = 31 * result + this.colorDepth;
      result = 31 * result + this.colorCount;
      return 31 * result + Arrays.hashCode(this.data);
   }

   @Override
   public String toString() {
      String mimeType = this.mimeType;
      String description = this.description;
      // Only the MIME type and the description are printed, not the image bytes.
      StringBuilder builder = new StringBuilder(32 + String.valueOf(mimeType).length() + description.length());
      String prefix = "Picture: mimeType=";
      String separator = ", description=";
      return Utils.appendAll(builder,
            prefix,
            mimeType,
            separator,
            description);
   }
}
