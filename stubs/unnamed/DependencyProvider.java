package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): gives an object of the SDK's object graph. */
public interface DependencyProvider {
    Object get();
}
