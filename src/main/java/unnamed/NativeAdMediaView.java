package unnamed;

/**
 * A native ad's media view, with the remote delegate that draws it (null when there is none).
 */
public final class NativeAdMediaView {
    public RemoteMediaViewDelegate t;
}
