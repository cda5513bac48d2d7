package unnamed;

/**
 * Where logged events are sent.
 */
public interface Backend {
}
