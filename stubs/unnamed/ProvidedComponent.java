package unnamed;

/** Stand-in for a part of the ads SDK (ads are not rebuilt, DEVELOPERS.md): a component of the SDK's object graph that a ComponentSource gives out. */
public interface ProvidedComponent {
}
