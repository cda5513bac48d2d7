package unnamed;

/**
 * Told when a pending result is released.
 */
public interface ReleaseListener {
}
