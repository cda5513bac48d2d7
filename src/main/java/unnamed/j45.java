package unnamed;

/**
 * Maps sample times to output times: b is the offset added, c a fixed first time (or unset),
 * a() the last adjusted time.
 */
public final class j45 {
    public long b = -9223372036854775807L;
    public long c = -9223372036854775807L;
    public long last = -9223372036854775807L;

    public synchronized long a() {
        return last;
    }
}
