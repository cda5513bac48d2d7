package unnamed;

/**
 * A pending result with its lock and its release listener; waiters wait on lock.
 */
public final class ClientSettings {
    public final Object lock = new Object();
    public Object pendingResult;
    public Object listener;
    /** Codec settings for a codec adapter factory (AudioChannelConfig/DelegatingListener.convert). */
    public Object codecInfo;
    public Object mediaFormat;
    public Object format;
    public Object surface;
    public Object crypto;
    public Object multiHolder;
}
