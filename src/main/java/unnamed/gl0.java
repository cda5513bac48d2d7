package unnamed;

/**
 * Supplies a value on request.
 */
public interface gl0 {
    Object get();
}
