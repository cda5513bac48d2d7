package unnamed;

/**
 * A listener registered on a future, linked to the next one.
 */
public interface sd4 {
}
