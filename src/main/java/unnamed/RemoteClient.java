package unnamed;

/** The remote service client that AudioChannelConfig.release disconnects. */
public final class RemoteClient extends ClientBase {
}
