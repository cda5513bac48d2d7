package unnamed;

/**
 * The compare-and-set operations that DrcUtils subclasses provide.
 */
public interface UtilsContract {
}
