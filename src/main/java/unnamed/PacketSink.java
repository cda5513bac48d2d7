package unnamed;

/**
 * Collects packets.
 */
public interface PacketSink {
    void add(Packet packet);
}
