package unnamed;

/** Told a network type (DisplayInfoCallback modes other than 0). */
public interface IntConsumer2 {
    void updateNetworkType(int networkType);
}
