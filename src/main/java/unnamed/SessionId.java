/*
 * Long wrapper built from and turned back into a PositionHolder, with value equality.
 */
package unnamed;

public class SessionId {
   public final long value;

   public SessionId(PositionHolder holder) {
      String key = AudioUtil3.ID_KEY;
      this.value = holder.position;
   }

   /**
    * Round-trips the value into a fresh PositionHolder.
    */
   public final PositionHolder toBuilder() {
      PositionHolder builder = new PositionHolder(0);
      builder.position = this.value;
      return builder;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof SessionId)) {
         return false;
      } else {
         SessionId other = (SessionId)o;
         return this.value == other.value;
      }
   }

   @Override
   public final int hashCode() {
      long v = this.value;
      // Folds the high half into the low half with XOR, then scales: value 0x100000002 gives
      // 0x100000003, which is 3 as an int, times the constant.
      return (int)(v >>> 32 ^ v) * 923521;
   }

   static {
      new SessionId(new PositionHolder());
      for(int i = 0; i < 8; ++i) {
         AudioUtil3.keyFor(i);
      }

   }
}
