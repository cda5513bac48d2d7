/*
 * Accepts sample data and throws it away. readSample reads at most 4096 bytes per call into one
 * reused scratch buffer, sampleData skips the bytes on the reader, and format and metadata calls
 * are ignored.
 */
package unnamed;

import java.io.EOFException;

public final class DiscardingTrackOutput implements TrackOutput {

  public final byte[] buffer = new byte[4096];

  @Override
  public final void format(TrackFormat format) {}

  @Override
  public final int readSample(DataReader input, int length, boolean allowEndOfInput) {
    try {
      int bytesRead = input.read(buffer, 0, Math.min(buffer.length, length));
      // The reader returns -1 at end of input. That is passed back only when the caller allows it;
      // otherwise an EOFException leaves unchecked through rethrow.
      if (bytesRead == -1) {
        if (allowEndOfInput) {
          return -1;
        }

        throw new EOFException();
      }
      return bytesRead;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final void sampleData(ByteReader data, int length, int allowEndOfInput) {
    data.skipBytes(length);
  }

  @Override
  public final void sampleMetadata(
      long timeUs, int flags, int size, int offset, CryptoData cryptoData)
  {
    // Do nothing.
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
