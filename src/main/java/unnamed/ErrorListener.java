package unnamed;

/**
 * Told when an operation failed.
 */
public interface ErrorListener {
    void onError(Throwable e);
}
