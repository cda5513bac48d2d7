package unnamed;

/**
 * The owner of a file-backed store.
 */
public interface jh3 {
}
