/*
 * Decodes a range of bytes and pushes each result to a Consumer. decodeAll gathers those results
 * through a CueCollector into a list and wraps it in a CueListResult. reset does nothing unless an
 * implementation overrides it.
 */
package unnamed;

public interface ByteDecoder {
  default DecodeResult decodeAll(byte[] data, int offset, int length) {
    ListBuilder builder = ListFactory.builder();
    CueCollector collector = new CueCollector(10, builder);
    decode(data, offset, length, SeekRequest.DEFAULT, collector);
    return new CueListResult(builder.build());
  }

  void decode(byte[] data, int offset, int length, SeekRequest seek, Consumer output);

  default void reset() {
  }
}
