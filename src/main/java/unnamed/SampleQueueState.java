/*
 * Holds a sample queue's parallel per-sample arrays of times, flags, sizes, offsets, keyframe and
 * ignore marks, along with counters and format fields. Every array starts empty, so storing a
 * sample first needs larger arrays; all other fields keep Java defaults of zero, false or null.
 */
package unnamed;

public final class SampleQueueState {
   public long upstreamEndTimeUs;
   public Object format;
   public long[] offsets;
   public boolean released;
   public final Object tracker;
   public int size;
   public boolean[] ignored;
   public boolean ended;
   public int readIndex;
   public Object upstreamFormat;
   public boolean[] keyframes;
   public long[] timesUs;
   public int[] sizes;
   public boolean loading;
   public long firstTimeUs;
   public int[] flags;
   public long lastTimeUs;

   public SampleQueueState(int switchState) {
      // The argument only picks the tracker: 1 gives a ByteReader, any other value a
      // ParsableBytes.
      switch(switchState) {
         case 1:
            this.timesUs = new long[0];
            this.flags = new int[0];
            this.sizes = new int[0];
            this.offsets = new long[0];
            this.keyframes = new boolean[0];
            this.ignored = new boolean[0];
            this.tracker = new ByteReader();
            return;
         default:
            this.timesUs = new long[0];
            this.flags = new int[0];
            this.sizes = new int[0];
            this.offsets = new long[0];
            this.keyframes = new boolean[0];
            this.ignored = new boolean[0];
            this.tracker = new ParsableBytes();
            return;
      }

   }

}
