/*
 * Holds items under one timestamp; compareTo orders by timestamp ascending, and new items start at
 * Long.MIN_VALUE + 1.
 */
package unnamed;

import java.util.ArrayList;

public final class TimestampedItem implements Comparable {
   public long timestamp;
   public final ArrayList<Object> items;

   public TimestampedItem() {
      this.timestamp = -9223372036854775807L;
      this.items = new ArrayList();
   }

   @Override
   public int compareTo(Object other) {
      TimestampedItem item = (TimestampedItem)other;
      return Long.compare(this.timestamp, item.timestamp);
   }
}
