package unnamed;

/**
 * Ends an operation with a failure: by error code, or by throwing a kept exception unchecked.
 */
public interface he2 {
    void fail(int code);

    Object throwSilently(PendingException exception);
}
