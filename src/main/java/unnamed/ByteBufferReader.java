/*
 * Records a span of the holder's buffer. readFrom stores the holder and parser, reads the holder's
 * position as the start, moves its backing ByteBuffer forward by offset, and reads the position
 * again as the limit.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferReader
  extends RecordReader
  implements Record
{
  @Override
  public final void readFrom(InflaterHolder wrapper, ByteBuffer byteBuffer, long offset, RecordParser parser) {
    wrapper.position();
    byteBuffer.remaining();
    byteBuffer.remaining();
    this.buffer = wrapper;
    this.position = wrapper.position();
    long end = wrapper.position() + offset;
    ((Buffer) (ByteBuffer) wrapper.storage).position((int) end);
    this.limit = wrapper.position();
    this.parser = parser;
  }
}
