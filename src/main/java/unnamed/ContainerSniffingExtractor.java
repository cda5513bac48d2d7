/*
 * Reads an Ogg stream that carries one audio track. It sniffs the first page to pick a codec
 * reader, then drives that reader through header parsing, seeking and payload output. The reader's
 * state field steers read: 0 parses headers and builds a seeker, 1 skips to the payload start, 2
 * runs the seeker and emits packets, and 3 marks the end. init must supply the output before read,
 * and seek clears the page state so the next read starts on a fresh page.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class ContainerSniffingExtractor implements Extractor {

    private static final int AUDIO_TRACK_ID = 0;
    public ExtractorOutput extractorOutput;
    public AudioExtractorBase reader;
    /**
     * Set once the reader has been wired to the output and track, so this set-up runs on the first
     * read only.
     */
    public boolean readerInitialized;

    public ContainerSniffingExtractor() {}

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        try {
            return determineBitstreamType(input);
        } catch (ParserException2 e) {
            // A malformed page means the input is not this format, so sniffing reports false
            // instead of failing.
            return false;
        }
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder seekPosition)
            throws IOException {
        Objects.requireNonNull(extractorOutput);
        if (reader == null) {
            if (!determineBitstreamType(extractorInput)) {
                throw ParserException2.create(null, "Failed to determine bitstream type");
            }
            // determineBitstreamType only peeks, so the peek position is rewound and the reader
            // sees the stream from its first byte.
            extractorInput.resetPeekPosition();
        }
        if (!readerInitialized) {
            TrackOutput trackOutput = extractorOutput.track(AUDIO_TRACK_ID, 1);
            extractorOutput.endTracks();
            reader.extractorOutput = extractorOutput;
            reader.trackOutput = trackOutput;
            reader.reset(true);
            readerInitialized = true;
        }
        AudioExtractorBase reader = this.reader;
        OggPacket oggPacket = (OggPacket) reader.oggPacket;
        Objects.requireNonNull((TrackOutput) reader.trackOutput);
        int state = reader.state;
        if (state == 0) {
            // Read headers until the first audio packet.
            ParsableBytes packet;
            while (true) {
                boolean populated = oggPacket.populate(extractorInput);
                packet = (ParsableBytes) oggPacket.packetArray;
                if (!populated) {
                    reader.state = 3;
                    return -1;
                }
                long position = extractorInput.getPosition();
                long payloadStart = reader.payloadStartPosition;
                // Records how many bytes the last packet took; a positive value later tells state
                // 2 that this packet has not been consumed yet.
                reader.lengthOfReadPacket = position - payloadStart;
                if (!reader.readHeaders(packet, payloadStart, (SetupData) reader.setupData)) {
                    break;
                }
                reader.payloadStartPosition = extractorInput.getPosition();
            }
            TrackFormat format = (TrackFormat) ((SetupData) reader.setupData).format;
            reader.sampleRate = format.sampleRate;
            if (!reader.formatSet) {
                ((TrackOutput) reader.trackOutput).format(format);
                reader.formatSet = true;
            }
            // A seeker from the header parser wins. Otherwise an input of unknown length (-1) gets
            // an unseekable seeker, and a known length gets a DefaultOggSeeker built from the
            // current page.
            SetupOggSeeker setupSeeker = (SetupOggSeeker) ((SetupData) reader.setupData).oggSeeker;
            if (setupSeeker != null) {
                reader.oggSeeker = setupSeeker;
            } else if (extractorInput.getLength() == -1L) {
                reader.oggSeeker = new UnseekableOggSeeker(18);
            } else {
                OggPageHeader pageHeader = (OggPageHeader) oggPacket.pageHeader;
                boolean isLastPage = (pageHeader.headerType & 4) != 0;
                reader.oggSeeker = new DefaultOggSeeker(reader, reader.payloadStartPosition,
                        extractorInput.getLength(), pageHeader.headerSize + pageHeader.bodySize,
                        pageHeader.granulePosition, isLastPage, false);
            }
            reader.state = 2;
            byte[] data = packet.data;
            // Sizes the packet array to 65025 bytes, or to its limit if the valid data is longer,
            // keeping the bytes up to that limit; an array of exactly 65025 bytes is left as it
            // is.
            if (data.length == 65025) {
                return 0;
            }
            byte[] resized = Arrays.copyOf(data, Math.max(65025, packet.limit));
            packet.replaceData(packet.limit, resized);
            return 0;
        }
        if (state == 1) {
            extractorInput.skipFully((int) reader.payloadStartPosition);
            reader.state = 2;
            return 0;
        }
        if (state != 2) {
            return -1;
        }
        // A non-negative result is a byte position to jump to; it is stored in seekPosition and
        // read returns 1.
        long seekResult = ((OggSeeker) reader.oggSeeker).read(extractorInput);
        if (seekResult >= 0L) {
            seekPosition.position = seekResult;
            return 1;
        }
        // Values below -1 carry a granule, so -5 yields onSeekEnd(3); -1 triggers nothing here.
        if (seekResult < -1L) {
            reader.onSeekEnd(-(seekResult + 2L));
        }
        if (!reader.seekMapSet) {
            SeekMap seekMap = ((OggSeeker) reader.oggSeeker).createSeekMap();
            Objects.requireNonNull(seekMap);
            ((ExtractorOutput) reader.extractorOutput).seekMap(seekMap);
            TrackOutput trackOutput = (TrackOutput) reader.trackOutput;
            seekMap.getDurationUs();
            Objects.requireNonNull(trackOutput);
            reader.seekMapSet = true;
        }
        // A positive length means the header loop left a packet unconsumed, so that packet is used
        // instead of reading a new one. Otherwise a new packet is read, and if none comes the
        // stream has ended.
        if (reader.lengthOfReadPacket <= 0L && !oggPacket.populate(extractorInput)) {
            reader.state = 3;
            return -1;
        }
        reader.lengthOfReadPacket = 0L;
        ParsableBytes payload = (ParsableBytes) oggPacket.packetArray;
        long granulesInPacket = reader.preparePayload(payload);
        if (granulesInPacket >= 0L) {
            long currentGranule = reader.currentGranule;
            // Packets that end before the target granule are dropped. Once a packet reaches it,
            // targetGranule becomes -1, so later packets pass while the granule sum stays at -1 or
            // above.
            if (currentGranule + granulesInPacket >= reader.targetGranule) {
                // Gives the time of the packet's first granule: 96000 granules at 48000 Hz give
                // 2,000,000 µs.
                long timeUs = currentGranule * 1000000L / reader.sampleRate;
                ((TrackOutput) reader.trackOutput).sampleData(payload.limit, payload);
                ((TrackOutput) reader.trackOutput).sampleMetadata(timeUs, 1, payload.limit, 0, null);
                reader.targetGranule = -1L;
            }
        }
        reader.currentGranule += granulesInPacket;
        return 0;
    }

    @Override
    public void seek(long position, long timeUs) {
        AudioExtractorBase reader = this.reader;
        if (reader != null) {
            OggPacket oggPacket = (OggPacket) reader.oggPacket;
            OggPageHeader pageHeader = (OggPageHeader) oggPacket.pageHeader;
            // Clears the page header and the packet buffer so the next read starts on a fresh page
            // boundary.
            pageHeader.headerType = 0;
            pageHeader.granulePosition = 0L;
            pageHeader.pageSegmentCount = 0;
            pageHeader.headerSize = 0;
            pageHeader.bodySize = 0;
            ((ParsableBytes) oggPacket.packetArray).reset(0);
            oggPacket.currentSegmentIndex = -1;
            oggPacket.populated = false;
            // A seek to position 0 restarts the reader; the argument is true only while no seek
            // map has been published.
            if (position == 0L) {
                reader.reset(!reader.seekMapSet);
                return;
            }
            // A seek made before the headers are parsed leaves state 0 alone. Otherwise the target
            // is the time in samples: 2,000,000 µs at 48000 Hz gives 96000.
            if (reader.state != 0) {
                long targetGranule = reader.targetGranule = reader.sampleRate * timeUs / 1000000L;
                ((OggSeeker) reader.oggSeeker).startSeek(targetGranule);
                reader.state = 2;
            }
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Determines the bitstream type.
     *
     * @param input The {@link ExtractorInput} from which data should be read.
     * @return Whether reader type was determined successfully.
     * @throws IOException If reading from the input results in I/O error.
     */
    public boolean determineBitstreamType(ExtractorInput input) throws IOException {
        // Only the first page is examined; unless it reads fully and carries the header-type flag
        // with value 2, the input is rejected.
        OggPageHeader oggPageHeader = new OggPageHeader(1);
        if (!oggPageHeader.read(input, true)
                || (oggPageHeader.headerType & 0x02) != 0x02) {
            return false;
        }

        // Peek next packet for setting reader type.
        int peekLength = Math.min(oggPageHeader.bodySize, 8);
        // At most 8 body bytes are peeked, fewer if the page body is shorter, and each check below
        // restarts at position 0.
        ParsableBytes scratch = new ParsableBytes(peekLength);
        input.peekFully(scratch.data, 0, peekLength);

        // FLAC.
        scratch.setPosition(0);
        // Needs at least 5 bytes: one marker byte followed by a little-endian 32-bit tag.
        if (scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 0x7F
                && scratch.readLittleEndianUnsignedInt() == 0x43414C46L) {
            reader = new VorbisReader(1);
            return true;
        }

        // Vorbis.
        scratch.setPosition(0);
        try {
            // A ParserException2 from this check counts as a mismatch, so the Opus check still
            // runs.
            if (ArtworkLoader.checkHeader(1, scratch, true)) {
                reader = new VorbisHeaderReader(1);
                return true;
            }
        } catch (ParserException2 e) {
            // Do nothing.
        }

        // Opus.
        scratch.setPosition(0);
        if (OpusExtractor.matchesSignature(scratch, OpusExtractor.HEAD_SIGNATURE)) {
            reader = new OpusExtractor(1);
            return true;
        }

        return false;
    }
}
