package unnamed;

/**
 * A filter design that can't be built from the given settings, such as two DRC folders whose
 * frequency-dependent windows don't match.
 */
public final class FilterDesignException extends Exception {
    public FilterDesignException(String message) {
        super(message);
    }
}
