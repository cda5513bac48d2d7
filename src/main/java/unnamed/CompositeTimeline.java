/*
 * Combines several child timelines, each paired by index with a list of flags, into one timeline
 * that behaves like a single child. getMinTime reports the earliest child time, using
 * Long.MIN_VALUE to mean that no child has a time. advance makes repeated passes, advancing
 * children that sit at that minimum or have reached the window position, until a pass makes no
 * progress. getBufferedTime prefers children flagged 1, 2 or 4, stores their minimum in cachedTime
 * and falls back to that value when only unflagged children report a time.
 */
package unnamed;

import java.util.List;

public final class CompositeTimeline implements Timeline {
   /**
    * Written only by getBufferedTime and read back there as a fallback.
    */
   public long cachedTime;
   public final ObjectList children;

   public CompositeTimeline(final List timelines, final List flags) {
      ListBuilder builder = FlowSet.builder();
      int size = timelines.size();
      int flagsSize = flags.size();
      int i = 0;
      // Timelines and flags pair by index, so both lists must be the same size; the check runs
      // before any entry is built.
      Check.checkArgument(size == flagsSize);

      while(i < timelines.size()) {
         builder.add(new TimedEntry((Timeline)timelines.get(i), (List)flags.get(i)));
         ++i;
      }

      this.children = builder.build();
      // -9223372036854775807L marks an unset cached time
      this.cachedTime = -9223372036854775807L;
   }

   @Override
   public final long getMinTime() {
      int i = 0;

      long currentTime;
      long res;
      // Long.MAX_VALUE stands for nothing seen, and children reporting Long.MIN_VALUE are skipped;
      // for example, child times 40, MIN_VALUE and 25 give 25.
      for(res = Long.MAX_VALUE; i < this.children.size; ++i) {
         currentTime = ((TimedEntry)this.children.get(i)).timeline.getMinTime();
         if (currentTime != Long.MIN_VALUE) {
            res = Math.min(res, currentTime);
         }
      }

      // With no children, or none reporting a time, the result maps back to Long.MIN_VALUE.
      if (res == Long.MAX_VALUE) {
         currentTime = Long.MIN_VALUE;
      } else {
         currentTime = res;
      }

      return currentTime;
   }

   @Override
   public final boolean isActive() {
      int i = 0;

      while(i < this.children.size) {
         if (((TimedEntry)this.children.get(i)).timeline.isActive()) {
            return true;
         }

         ++i;
      }

      return false;
   }

   @Override
   public final boolean advance(final PlaybackWindow window) {
      boolean any = false;

      boolean isDone;
      // Each pass recomputes the minimum, so children that just advanced are judged again; the
      // loop ends when a pass advances nothing or no child has a time.
      do {
         long confirmedTime = this.getMinTime();
         if (confirmedTime == Long.MIN_VALUE) {
            break;
         }

         isDone = false;

         for(int i = 0; i < this.children.size; ++i) {
            long childTime = ((TimedEntry)this.children.get(i)).timeline.getMinTime();
            boolean needsSync;
            // A child at or before window.position advances even if it is not the minimum; with a
            // minimum of 10, a position of 30 and a child at 20, both children advance in one
            // pass.
            if (childTime != Long.MIN_VALUE && childTime <= window.position) {
               needsSync = true;
            } else {
               needsSync = false;
            }

            if (childTime == confirmedTime || needsSync) {
               isDone |= ((TimedEntry)this.children.get(i)).timeline.advance(window);
            }
         }

         any |= isDone;
      } while(isDone);

      return any;
   }

   @Override
   public final long getBufferedTime() {
      int i = 0;

      long futureMin;
      long anyMin = Long.MAX_VALUE;
      long result;
      for(futureMin = Long.MAX_VALUE; i < this.children.size; ++i) {
         TimedEntry entry = (TimedEntry)this.children.get(i);
         long time = entry.timeline.getBufferedTime();
         FlowSet types = entry.types;
         // Only children whose flag set holds 1, 2 or 4 count toward futureMin, while every child
         // with a time counts toward anyMin.
         if ((types.contains(1) || types.contains(2) || types.contains(4)) && time != Long.MIN_VALUE) {
            futureMin = Math.min(futureMin, time);
         }

         if (time != Long.MIN_VALUE) {
            anyMin = Math.min(anyMin, time);
         }
      }

      // Example: a flagged child at 500 and an unflagged child at 300 give 500, which is cached;
      // if later only the unflagged child reports, the cached 500 is still returned, and with no
      // cache the result is 300.
      if (futureMin != Long.MAX_VALUE) {
         this.cachedTime = futureMin;
         result = futureMin;
      } else if (anyMin != Long.MAX_VALUE) {
         if (this.cachedTime != -9223372036854775807L) {
            result = this.cachedTime;
         } else {
            result = anyMin;
         }
      } else {
         result = Long.MIN_VALUE;
      }

      return result;
   }

   @Override
   public final void update(final long time) {
      // Each entry receives the same time, and the entry, not the timeline, handles it.
      for(int i = 0; i < this.children.size; ++i) {
         ((TimedEntry)this.children.get(i)).update(time);
      }

   }
}
