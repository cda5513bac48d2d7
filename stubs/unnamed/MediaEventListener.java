// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): told events of an ad's media player.
package unnamed;

public interface MediaEventListener {
    void onEvent(String... keysAndValues);
}
