/*
 * Holds the state of a stream between a source reader and a sink writer: a 64-byte BitReader3
 * buffer allocated once in the constructor, and finished, flushed and closed flags that start
 * false.
 */
package unnamed;

public final class StreamState {
   public final SourceReader source;
   public final SinkWriter sink;
   public final BitReader3 buffer;
   public boolean finished;
   public boolean flushed;
   public boolean closed;

   public StreamState(SourceReader source, SinkWriter sink) {
      super();
      this.source = source;
      this.sink = sink;
      this.buffer = new BitReader3(64, new byte[64]);
   }
}
