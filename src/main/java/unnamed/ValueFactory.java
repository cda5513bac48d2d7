package unnamed;

/**
 * Makes or looks up a value on request.
 */
public interface ValueFactory {
    Object get();
}
