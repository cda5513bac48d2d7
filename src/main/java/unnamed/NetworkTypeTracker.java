package unnamed;

import java.util.concurrent.Executor;

/**
 * Keeps the current network type (0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 cellular,
 * 7 ethernet, 8 other, 9 5G) and tells its listeners when it changes.
 */
public final class NetworkTypeTracker implements CallbackConfig, Config {
    public final Executor executor;
    public final java.util.concurrent.CopyOnWriteArrayList<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public int networkType;

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    public NetworkTypeTracker(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized int currentState() {
        return networkType;
    }

    @Override
    public void updateNetworkType(int type) {
        synchronized (this) {
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        for (Listener listener : listeners) {
            listener.onNetworkTypeChanged(type);
        }
    }
}
