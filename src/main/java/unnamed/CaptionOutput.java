package unnamed;

/** Receives caption samples: their bytes read from a buffer, then their time and size. */
public interface CaptionOutput {
    void writeSampleData(int length, ParsableBytes data);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
