package unnamed;

/**
 * Told the value of an operation that succeeded.
 */
public interface ValueListener {
    void onResult(Object result);
}
