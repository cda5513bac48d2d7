/*
 * Reads header packets into stream details and an output format, then supplies a seek helper when
 * it reaches a packet that starts with 0xFF. The first packet after a reset builds StreamInfo and
 * a FrameInfo with MIME type audio/ogg. A packet whose low 7 type bits equal 3 adds a seek table.
 * onReset(true) forgets both objects, so the headers are read again.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class VorbisReader extends AudioExtractorBase {

    public EngagementTracker seeker;
    public StreamInfo identHeader;

    public VorbisReader(int flag) {
        super(flag);
    }

    @Override
    public final void onReset(boolean reset) {
        super.onReset(reset);
        if (reset) {
            this.identHeader = null;
            this.seeker = null;
        }

    }

    @Override
    public final long getPacketDuration(ParsableBytes packet) {
        byte[] data = packet.data;
        // Only packets whose first byte is 0xFF have a duration; every other packet gives -1.
        if (data[0] == -1) {
            // The block size key is the high nibble of the third byte, so 0x69 gives 6. For keys 6
            // and 7, 4 bytes and a UTF-8 coded number are skipped before readBlockSize is called.
            int blockSizeKey = (data[2] & 0xff) >> 4;
            if (blockSizeKey != 6) {
                if (blockSizeKey == 7) {
                    packet.skipBytes(4);
                    packet.readUtf8Long();
                }
            } else {
                packet.skipBytes(4);
                packet.readUtf8Long();
            }

            int blockSize = BundleParcelUtil.readBlockSize(blockSizeKey, packet);
            // Rewinds the packet so that later reads start at byte 0.
            packet.setPosition(0);
            return blockSize;
        }
        return -1L;
    }

    @Override
    public final boolean processPacket(ParsableBytes parsableBytes, long bytePosition, ValueHolder holder) {
        byte[] data = parsableBytes.data;
        StreamInfo streamInfo = this.identHeader;
        if (streamInfo == null) {
            // Header fields are parsed from offset 17, and the format from byte 9 up to the packet
            // limit.
            streamInfo = new StreamInfo(data, 17, 1);
            this.identHeader = streamInfo;
            FrameInfo format = streamInfo.buildFormat(Arrays.copyOfRange(data, 9, parsableBytes.limit), null);
            FormatBuilder builder = new FormatBuilder(format);
            builder.setMimeType("audio/ogg");
            holder.primary = new FrameInfo(builder);
            return true;
        }

        byte packetType = data[0];
        if ((packetType & 0x7f) == 3) {
            SeekTable seekTable = MediaMetadata.readSeekTable(parsableBytes);
            EntryArray metadata = (EntryArray) streamInfo.metadata;
            StreamInfo updated = new StreamInfo(streamInfo.minBlockSize, streamInfo.maxBlockSize, streamInfo.minFrameSize,
                    streamInfo.maxFrameSize, streamInfo.sampleRate, streamInfo.channels, streamInfo.bitsPerSample,
                    streamInfo.totalSamples, seekTable, metadata);
            this.identHeader = updated;
            EngagementTracker tracker = new EngagementTracker();
            tracker.session = updated;
            tracker.source = seekTable;
            tracker.startTimeMs = -1L;
            tracker.lastPositionMs = -1L;
            this.seeker = tracker;
            return true;
        }

        if (packetType == -1) {
            EngagementTracker tracker = this.seeker;
            if (tracker != null) {
                // The seek helper records the byte position of this packet.
                tracker.startTimeMs = bytePosition;
                holder.secondary = tracker;
            }

            // Throws if no format is stored in holder.primary. This is the only path that returns
            // false.
            Objects.requireNonNull((FrameInfo) holder.primary);
            return false;
        }

        return true;
    }
}
