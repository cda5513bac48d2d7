package unnamed;

import java.util.Vector;

/**
 * Told the current settings and channels whenever they change, with the latency in ms.
 */
public interface VectorSource {
    void onChannelsChanged(Vector settings, Vector channels, long latency);
}
