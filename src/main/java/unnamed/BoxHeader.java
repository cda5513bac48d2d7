/*
 * Reads eight bytes from an input into a buffer and decodes them as a signed int size followed by
 * an unsigned 32-bit value held in a long. The two readHeader overloads take the same steps for
 * two input and buffer types.
 */
package unnamed;

import java.io.IOException;

/**
 * An int and a long read from the first eight bytes of an input.
 */
public final class BoxHeader {

  public final int size;
  public final long timestamp;

  public BoxHeader(int size, long timestamp) {
    this.size = size;
    this.timestamp = timestamp;
  }

  public static BoxHeader readHeader(ExtractorInput2 input, ByteReader buffer) {
    input.readFully(buffer.data, 0, 8);
    // Rewinds the buffer so decoding starts at the bytes just read, not where earlier use left it.
    buffer.setPosition(0);
    int size = buffer.readInt();
    long timestamp = buffer.readUnsignedInt();
    return new BoxHeader( size, timestamp);
  }

  public static BoxHeader readHeader(ExtractorInput input, ParsableBytes buffer)
      throws IOException {
    input.readFully(buffer.data, 0, 8);
    buffer.setPosition(0);
    int size = buffer.readInt();
    long timestamp = buffer.readUnsignedInt();
    return new BoxHeader( size, timestamp);
  }

}
