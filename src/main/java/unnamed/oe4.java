package unnamed;

/**
 * A node whose fields are changed by compare-and-set.
 */
public interface oe4 {
}
