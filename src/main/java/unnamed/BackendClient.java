package unnamed;

/**
 * A client that sends through one backend.
 */
public final class BackendClient {
    public final Backend backend;

    public BackendClient(Backend backend) {
        this.backend = backend;
    }
}
