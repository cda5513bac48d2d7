package unnamed;

/**
 * A track that takes samples: b sets its format, a takes sample bytes, c the sample's time and
 * size. As a SeiTrackOutput it takes caption samples the same way.
 */
public interface y73 extends SeiTrackOutput {
    void b(ov6 format);

    void a(int size, yy4 data);

    void c(long timeUs, int flags, int size, int offset, Object cryptoData);

    @Override
    default void writeSampleData(int length, ParsableBytes data) {
        a(length, (yy4) data);
    }

    @Override
    default void writeSampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
        c(timeUs, flags, size, offset, cryptoData);
    }
}
