package unnamed;

/** Told the current network type (see NetworkTypeTracker) when the display info changes. */
public interface Config {
    void updateNetworkType(int networkType);
}
