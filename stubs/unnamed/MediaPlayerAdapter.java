// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): an ad's media player and the listener of its events.
package unnamed;

public final class MediaPlayerAdapter {
    public MediaEventListener listener;
}
