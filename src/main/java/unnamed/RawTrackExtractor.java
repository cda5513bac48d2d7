/*
 * Extracts a whole input as one sample of a single track, after sniffing a magic value in a
 * fixed-size header. init registers the track with the given MIME type and sets state 1; read then
 * feeds input into the track until it reports end of input. At the end read writes one sample's
 * metadata and moves to state 2.
 */
package unnamed;

import java.io.IOException;

public final class RawTrackExtractor implements Extractor {
  public final int magic;
  public final int headerSize;
  public final String mimeType;

  public TrackSink trackOutput;
  public ExtractorSink extractorOutput;
  public int bytesWritten;
  /**
   * 1 means reading and 2 means finished; 0, the value before init, makes read report an illegal
   * state.
   */
  public int state;

  public RawTrackExtractor(String mimeType, int magic, int headerSize) {
    this.magic = magic;
    this.headerSize = headerSize;
    this.mimeType = mimeType;
  }

  @Override
  public final boolean sniff(ExtractorInput input) throws IOException {
    // Sniffing needs both magic and header size to be set.
    Preconditions2.checkState(magic != -1 && headerSize != -1);

    ParsableBytes buffer = new ParsableBytes(headerSize);
    ExtractorInputImpl dis = (ExtractorInputImpl) input;
    dis.peekFully(buffer.data, 0, headerSize, false);
    boolean result = buffer.readMagic() == magic;
    return result;
  }

  @Override
  public final void seek(long offset2, long timeUs) {
    // Reading restarts from an empty count when seeking to offset 0 or while still reading; after
    // the end, a seek to another offset keeps state 2.
    if (offset2 == 0 || state == 1) {
      state = 1;
      bytesWritten = 0;
    }
  }

  @Override
  public final void release() {
  }

  @Override
  public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    switch (state) {
      default:
        DebugLog.illegalState();
        return 0;
      case 1:
        break;
      case 2:
        return -1;
    }

    TrackSink trackOutput = this.trackOutput;

    // copies the whole input into a single sample
    int len = trackOutput.writeSampleData(input, 1024, true);
    if (len == -1) {
      state = 2;
      // The sample's size is the byte total counted over all earlier reads.
      trackOutput.writeSampleMetadata(0, 1, bytesWritten, 0, null);
      bytesWritten = 0;
      return 0;
    }
    bytesWritten += len;
    return 0;
  }

    @Override
    public final void init(ExtractorSink output) {
        this.extractorOutput = output;
        trackOutput = output.addTrack(1024, 4);
        FormatBuilder format = new FormatBuilder();
        format.setContainerMimeType(mimeType);
        format.setSampleMimeType(mimeType);
        trackOutput.setFormat(new FrameInfo(format));
        extractorOutput.endTracks();
        extractorOutput.setSeekInfo(new DefaultSeekInfo());
        state = 1;
    }


}
