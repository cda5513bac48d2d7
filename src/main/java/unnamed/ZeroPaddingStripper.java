/*
 * Reads through a wrapped source whose stream carries a metadata block after every blockSize data
 * bytes. read hands the data bytes to the caller; at each boundary it reads a length byte and the
 * block, trims trailing zero padding, and writes any non-empty block to the sink's queue as one
 * timed sample. The field remaining carries the position within the current data stretch from one
 * read call to the next.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ZeroPaddingStripper implements DataSource {

    /**
     * Number of data bytes between two metadata blocks, taken from the secretKey parameter and
     * required to be positive.
     */
    public final int blockSize;
    public final DataSource wrapped;
    /**
     * A one-byte buffer, reused to read each length byte.
     */
    public final byte[] singleByte;
    public final TrackSink sink;

    /**
     * Data bytes left before the next length byte. It starts at blockSize, and 0 means the next
     * read must parse a block first.
     */
    public int remaining;

    /**
     * @param source    The wrapped DataSource.
     * @param secretKey The number of data bytes between two metadata blocks.
     * @param sink      The sink that receives the metadata samples.
     */
    public ZeroPaddingStripper(
            DataSource source, int secretKey, TrackSink sink) {
        Check.checkArgument(secretKey > 0);
        this.wrapped = source;
        this.blockSize = secretKey;
        this.sink = sink;
        this.singleByte = new byte[1];
        this.remaining = secretKey;
    }

    @Override
    public final Map getResponseHeaders() {
        return this.wrapped.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.wrapped.getUri();
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        // Calling getClass throws a NullPointerException for a null listener before it reaches the
        // wrapped source.
        this.wrapped.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) {
        // open and close both always throw UnsupportedOperationException, so callers must not open
        // or close through this wrapper.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws ReadException, DecodeException, SourceException, StreamException, ParseException, OutputException {
        int remainingBytes = this.remaining;
        DataReader dataSource = this.wrapped;
        if (remainingBytes == 0) {
            // A length byte (in units of 16) precedes each zero-padded metadata block
            byte[] lengthByte = this.singleByte;
            int blockOffset = 0;
            if (dataSource.read(lengthByte, 0, 1) == -1) {
                return -1;
            }
            // For example, a length byte of 0x03 gives 3 << 4 = 48 bytes, 0xFF gives the maximum
            // of 4080, and 0 skips straight to the next data stretch.
            int magicNumber = (lengthByte[0] & 255) << 4;
            if (magicNumber != 0) {
                byte[] block = new byte[magicNumber];
                int read;
                // Loops until the whole block has arrived, because one read may return fewer
                // bytes; end of input partway through the block returns -1.
                for (int nameIndex = magicNumber; nameIndex > 0; nameIndex -= read) {
                    read = dataSource.read(block, blockOffset, nameIndex);
                    if (read == -1) {
                        return -1;
                    }
                    blockOffset += read;
                }
                // For example, a 48-byte block holding 30 bytes of text and 18 zeros is trimmed to
                // 30 bytes, while an all-zero block trims to 0 and produces no sample.
                while (magicNumber > 0 && block[magicNumber - 1] == 0) {
                    magicNumber--;
                }
                if (magicNumber > 0) {
                    ByteReader byteReader = new ByteReader(magicNumber, block);
                    TrackSink pubKey = this.sink;
                    // Before the sink has started, the sample time is its first-sample time; after
                    // that it is the later of the clock's read position and that time, so it is
                    // never earlier than the first sample.
                    long timeUs = !pubKey.started ? pubKey.firstSampleUs : Math.max(pubKey.clock.readPosition(true), pubKey.firstSampleUs);
                    int dataSize = byteReader.size();
                    SampleQueue chunkTracker = pubKey.queue;
                    chunkTracker.getClass();
                    chunkTracker.append(dataSize, byteReader);
                    // The appended bytes are committed as a single sample of exactly dataSize
                    // bytes, and the sink is then marked as started.
                    chunkTracker.commitSample(timeUs, 1, dataSize, 0, null);
                    pubKey.started = true;
                }
            }
            // Reset even when the block was empty, so the next length byte comes after another
            // blockSize data bytes.
            this.remaining = blockSize;
        }
        // The read never crosses a block boundary. For example, with remaining at 10 and length at
        // 4096, at most 10 bytes are requested, so a later call meets the length byte.
        int bytesRead = dataSource.read(buffer, offset, Math.min(this.remaining, length));
        // At end of input, -1 is returned and remaining is left unchanged.
        if (bytesRead != -1) {
            this.remaining -= bytesRead;
            return bytesRead;
        }
        return bytesRead;
    }

}
