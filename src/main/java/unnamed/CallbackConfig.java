package unnamed;

/** The source of the current network type a WeakCallbackHolder's callback is told. */
public interface CallbackConfig {
    int currentState();
}
