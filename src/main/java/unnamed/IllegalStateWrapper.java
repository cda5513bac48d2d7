/*
 * Wraps an IllegalStateException and an ErrorContext, passing both unchanged to WrappedException.
 */
package unnamed;

public final class IllegalStateWrapper extends WrappedException {
    public IllegalStateWrapper(IllegalStateException illegalStateException, ErrorContext errorContext) {
        super(illegalStateException, errorContext);
    }
}
