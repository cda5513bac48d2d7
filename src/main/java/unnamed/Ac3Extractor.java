/*
 * Recognises and streams raw AC-3 style audio. sniff skips any leading ID3 tags, then requires
 * four back-to-back sync frames, starting within 8192 bytes of the tag end. init publishes the
 * track created by the shared Ac4Reader, and read pushes each chunk of input straight into that
 * reader with no framing of its own. The reader, the scratch buffer and the outputStarted flag
 * persist across calls. seek clears the flag and the reader, so the next read restarts the
 * reader's timestamp at zero.
 */
package unnamed;

public final class Ac3Extractor implements Extractor2
{
    /**
     * Receives every chunk that read pulls in and holds the running timestamp that read zeroes
     * after construction or a seek.
     */
    public final Ac4Reader ac3Reader;
    /**
     * Reused for every read; its data array is 2786 bytes, the most one read call asks for.
     */
    public final ByteReader scratch;
    /**
     * False until the first read after construction or a seek; that read zeroes the reader's
     * timestamp before consuming data.
     */
    public boolean outputStarted;
    
    public Ac3Extractor() {
        super();
        this.ac3Reader = new Ac4Reader("audio/ac3");
        this.scratch = new ByteReader(2786);
    }

    @Override
    public final boolean sniff(final ExtractorInput2 input) {
        // Ten bytes hold a whole ID3 header; only the first six are refilled for each candidate
        // frame.
        final ByteReader header = new ByteReader(10);
        int startPosition = 0;
        while (true) {
            final byte[] data = header.data;
            final DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
            peekInput.peekFully(data, 0, 10, false);
            header.setPosition(0);
            // 4801587 is "ID3": skip leading ID3 tags before looking for sync frames.
            if (header.readUnsignedInt24() != 4801587) {
                // Sets the peek position back to zero, so the advance below lands just past all
                // ID3 tags skipped so far.
                peekInput.peekBufferPosition = 0;
                peekInput.advancePeekPosition(startPosition, false);
                int validFrames = 0;
                int position = startPosition;
                // Scans for sync words; validFrames counts frames found back to back from the
                // current candidate start.
                while (true) {
                    peekInput.peekFully(header.data, 0, 6, false);
                    header.setPosition(0);
                    // 2935 is the AC-3 sync word 0x0B77.
                    if (header.readUnsignedShort() != 2935) {
                        peekInput.peekBufferPosition = 0;
                        position++;
                        // Gives up once the candidate moves 8192 bytes past the tag end; with
                        // startPosition 0 the last candidate tried is byte 8191. Each shift clears
                        // validFrames, so all four frames must chain from one start.
                        if (position - startPosition < 8192) {
                            peekInput.advancePeekPosition(position, false);
                            validFrames = 0;
                            continue;
                        }
                    } else {
                        // The fourth consecutive sync word settles it; the size of that last frame
                        // is never computed.
                        if (++validFrames >= 4) {
                            return true;
                        }
                        final byte[] frame = header.data;
                        int frameSize;
                        if (frame.length < 6) {
                            frameSize = -1;
                        } else if ((frame[5] & 0xf8) >> 3 > 10) {
                            frameSize = (((frame[2] & 7) << 8 | frame[3] & 0xff) + 1) * 2;
                        } else {
                            // Otherwise the size is looked up from the top two bits and the low
                            // six bits of byte 4; a -1 result ends the sniff with false.
                            final byte b = frame[4];
                            frameSize = XmlParsing.syncframeSize((b & 0xc0) >> 6, b & 0x3f);
                        }
                        if (frameSize != -1) {
                            // Six header bytes were already peeked, so skipping the remainder
                            // lands on where the next sync word must be.
                            frameSize -= 6;
                            peekInput.advancePeekPosition(frameSize, false);
                            continue;
                        }
                    }
                    return false;
                }
            }
            // Skips the version and flag bytes to reach the four-byte synchsafe tag size at offset
            // 6.
            header.skipBytes(3);
            final int tagLength = header.readSynchSafeInt();
            // The size excludes the 10-byte header, so a 1000-byte tag moves startPosition by
            // 1010. The peek advances only by tagLength because the header was already peeked.
            startPosition += tagLength + 10;
            peekInput.advancePeekPosition(tagLength, false);
        }
    }

    @Override
    public final void init(final ExtractorOutput2 output) {
        final TrackIdGenerator idGenerator = new TrackIdGenerator(0, 1);
        this.ac3Reader.createTracks(output, idGenerator);
        // endTracks follows createTracks, so the output gets the reader's track before being told
        // no more come.
        output.endTracks();
        output.seekMap(new SeekMapImpl(-9223372036854775807L));
    }

    @Override
    public final void seek(final long position, final long timeUs) {
        // The next read will zero the reader's timestamp again, and the reader is reset through
        // its own seek.
        this.outputStarted = false;
        this.ac3Reader.seek();
    }

    @Override
    public final void release() {
    }

    @Override
    public final int read(final ExtractorInput2 input, final PositionHolder positionHolder) throws InputReadException, MediaFormatException, SourceException, HttpException, LoaderException, ExtractionException {
        final ByteReader scratch = this.scratch;
        // Asks for at most one full scratch buffer; -1 marks the end of input and is passed
        // straight back.
        final int read = input.read(scratch.data, 0, 2786);
        if (read == -1) {
            return -1;
        }
        scratch.setPosition(0);
        // The limit caps the reader at the bytes just read, since a short read leaves older bytes
        // beyond it in the array.
        scratch.setLimit(read);
        if (!this.outputStarted) {
            this.ac3Reader.timeUs = 0L;
            this.outputStarted = true;
        }
        this.ac3Reader.consume(scratch);
        // Returns 0 after every read that got data; positionHolder is never touched.
        return 0;
    }
}
