/*
 * Holds one immutable seek point and gives it value equality, so two endpoints with the same time
 * and byte position compare equal and hash alike.
 */
package unnamed;

/** One seek point: a time in microseconds and the byte position to read from for it. */
public final class RangeEndpoint {
    public final long timeUs;
    public final long position;

    public RangeEndpoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RangeEndpoint other = (RangeEndpoint) obj;
        // Both fields must match; an endpoint never equals an instance of another class.
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Uses the low 32 bits of each value, so equal endpoints hash alike; for example, timeUs 2
        // and position 5 give 2*31+5 = 67.
        return ((int) timeUs * 31) + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
