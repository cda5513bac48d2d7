package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): kind 2, the callback of an ad component, which holds the request configuration it was built for. */
public final class ConfigCallback {
    public final int kind;
    public final AdRequestConfig config;

    public ConfigCallback(int kind, AdRequestConfig config) {
        this.kind = kind;
        this.config = config;
    }
}
