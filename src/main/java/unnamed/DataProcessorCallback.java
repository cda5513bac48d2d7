package unnamed;

/** Told when the network type changes (held weakly by WeakCallbackHolder). */
public interface DataProcessorCallback {
    void onNetworkTypeChanged(int networkType);
}
