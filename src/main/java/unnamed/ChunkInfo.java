/*
 * Immutable record of a chunk's channel count, timestamp and gap flag.
 */
package unnamed;

public final class ChunkInfo {
    public final long timestamp;
    public final boolean hasGap;
    public final int channelCount;
    public ChunkInfo(int channelCount0, long timestamp0, boolean hasGap0) {
        timestamp = timestamp0;
        hasGap = hasGap0;
        channelCount = channelCount0;
    }
}
