/*
 * Reads Opus header packets from an Ogg stream into a FrameInfo kept in the caller's ValueHolder,
 * and turns a payload's first bytes into a sample count. The identification packet must come
 * first, because the comment branch requires output.primary to be set already. Comment metadata is
 * merged into that format once, until a disposing reset clears the flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class OpusExtractor extends AudioExtractorBase {

    public boolean commentsParsed;

    public static final byte[] HEAD_SIGNATURE = {};
    public static final byte[] TAGS_SIGNATURE = {};

    public OpusExtractor(int kind) {
        super(kind);
    }

    /**
     * Peeks at the next eight bytes without consuming them: the position is restored afterwards,
     * and fewer than eight remaining bytes never match.
     */
    public static boolean matchesSignature(ParsableBytes data, byte[] signature) {
        if (data.bytesLeft() < 8) {
            return false;
        }

        int position = data.position;
        byte[] firstBytes = new byte[8];
        data.readBytes(firstBytes, 0, 8);
        data.setPosition(position);
        return Arrays.equals(firstBytes, signature);
    }

    @Override
    public final void reset(boolean disposed) {
        super.reset(disposed);
        // A non-disposing reset keeps commentsParsed, so comments already merged are not read a
        // second time.
        if (disposed) {
            commentsParsed = false;
        }
    }

    @Override
    public final long preparePayload(ParsableBytes data) {
        byte[] buffer = data.data;
        // Multiplies sampleRate by the duration decoded from the first two bytes and divides by
        // 1,000,000; if that decode returns 20000 at sampleRate 48000, the result is 960. A
        // one-byte packet uses 0 as its second byte.
        return (this.sampleRate * AudioUtil2.parseOpusPacketDuration(
                buffer[0], buffer.length > 1 ? buffer[1] : (byte) 0)) / 1000000L;
    }

    @Override
    public final boolean readHeaders(ParsableBytes data, long frameIndex, ValueHolder output) throws ParserException2 {
        if (matchesSignature(data, HEAD_SIGNATURE)) {
            byte[] header = Arrays.copyOf(data.data, data.limit);
            // Byte 9 of the identification packet is used as the channel count.
            int channelLayout = header[9] & 255;
            ArrayList audioSpecificConfig = AudioUtil2.buildAudioPackets(header);

            if ((FrameInfo) output.primary == null) {
                FormatBuilder builder = new FormatBuilder();
                builder.setContainerMimeType("audio/ogg");
                builder.setSampleMimeType("audio/opus");
                builder.channelCount = channelLayout;
                builder.sampleRate = 48000;
                builder.initializationData = audioSpecificConfig;
                output.primary = new FrameInfo(builder);
                return true;
            }
        } else {
            if (!matchesSignature(data, TAGS_SIGNATURE)) {
                Objects.requireNonNull((FrameInfo) output.primary);
                return false;
            } else {
                Objects.requireNonNull((FrameInfo) output.primary);
                if (!this.commentsParsed) {
                    this.commentsParsed = true;
                    // Skips the eight signature bytes so the comment reader starts right after
                    // them.
                    data.skipBytes(8);
                    AudioNormalizers metadata = ArtworkLoader.readCommentHeader(data, false, false);
                    EntryArray metadataEntries = MetadataReader.parse(Boxes.asList((String[]) metadata.comments));
                    if (metadataEntries != null) {
                        FormatBuilder builder = new FormatBuilder((FrameInfo) output.primary);
                        builder.metadata = metadataEntries.concat(((FrameInfo) output.primary).metadata);
                        output.primary = new FrameInfo(builder);
                        return true;
                    }
                }
            }
        }

        // Returns false only for a packet matching neither signature; every other path returns
        // true, including a repeated identification packet or an already parsed comment packet.
        return true;
    }
}
