package unnamed;

/** The remote service client that AudioChannelConfig.release disconnects. */
public final class RemoteClient extends ClientBase {
    /** The interface of the connected service (ValueHolder.execute sends its requests through it). */
    public android.os.IInterface service;
}
