/*
 * Implements the Protobuf annotation as a plain object that carries only a tag number, with the
 * integer encoding fixed at DEFAULT, so it can stand in wherever a Protobuf annotation instance is
 * expected. Any Protobuf, including one made by the runtime, equals this one if its tag matches
 * and its encoding is DEFAULT.
 */
package unnamed;

public final class ProtobufTagAnnotation implements Protobuf {

   public ProtobufTagAnnotation(int tagNumber) {
      this.tagNumber = tagNumber;
   }

   @Override
   public final Class annotationType() {
      return Protobuf.class;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference is equal at once; otherwise the tag and the encoding are both compared.
      if(this != other) {
         if(!(other instanceof Protobuf)) {
            return false;
         }

         Protobuf annotation = (Protobuf)other;
         if(this.tagNumber != annotation.tag()) {
            return false;
         }

         IntEncoding defaultEncoding = IntEncoding.DEFAULT;
         IntEncoding encoding = annotation.intEncoding();
         if(!defaultEncoding.equals(encoding)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Each member's hash is XORed with its own constant and the two results are summed, matching
      // the two members that equals compares.
      return (this.tagNumber ^ 14552422) + (IntEncoding.DEFAULT.hashCode() ^ 2041407134);
   }

   @Override
   public final IntEncoding intEncoding() {
      return IntEncoding.DEFAULT;
   }

   @Override
   public final int tag() {
      return this.tagNumber;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("@com.google.firebase.encoders.proto.Protobuf(tag=");
      builder.append(this.tagNumber);
      builder.append("intEncoding=");
      builder.append(IntEncoding.DEFAULT);
      builder.append(')');
      return builder.toString();
   }

   public final int tagNumber;
}
