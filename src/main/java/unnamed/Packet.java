package unnamed;

/**
 * One packet of data and the time it belongs to.
 */
public final class Packet {
    public final byte[] data;
    public final long timeUs;

    public Packet(byte[] data, long timeUs) {
        this.data = data;
        this.timeUs = timeUs;
    }
}
