package unnamed;

/** A lookup by key, answered by a ResolverHolder. */
public final class ResolveRequest {
    public final String key;

    public ResolveRequest(String key) {
        this.key = key;
    }
}
