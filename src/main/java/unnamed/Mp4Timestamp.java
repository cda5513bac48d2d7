/*
 * Immutable value made of creation time, modification time and timescale, compared, hashed and
 * printed by those three longs.
 */
package unnamed;

/* Represents an MP4 timestamp information.
 *
 */
public final class Mp4Timestamp implements MetadataListener {

    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(
            long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        // Equal only when all three fields match, which keeps it consistent with hashCode.
        return creationTime == mp4Timestamp.creationTime
                && modificationTime == mp4Timestamp.modificationTime
                && timescale == mp4Timestamp.timescale;
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 31 fold in each field's Long.hashCode in turn; for example, all
        // three fields at zero give 17*31*31*31 = 506447.
        int result = 17;
        result = 31 * result + Long.hashCode(creationTime);
        result = 31 * result + Long.hashCode(modificationTime);
        result = 31 * result + Long.hashCode(timescale);
        return result;
    }

    @Override
    public String toString() {
        // For values 1, 2 and 1000 this prints "Mp4Timestamp: creation time=1, modification
        // time=2, timescale=1000".
        return "Mp4Timestamp: creation time="
                + creationTime
                + ", modification time="
                + modificationTime
                + ", timescale="
                + timescale;
    }
}
