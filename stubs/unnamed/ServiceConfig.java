package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): the settings an SDK service is built with. */
public final class ServiceConfig {
    public final String name;

    public ServiceConfig(String name) {
        this.name = name;
    }
}
