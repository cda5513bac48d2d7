package unnamed;

/**
 * A continuation of a suspended computation.
 */
public interface ux {
}
