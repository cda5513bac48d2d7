package unnamed;

/**
 * A callback that is registered with, and later removed from, the object that calls it.
 */
public interface CallbackHandle {
}
