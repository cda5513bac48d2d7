/*
 * IllegalStateException subtype built from a message alone, so callers can catch it separately.
 */
package unnamed;

public final class PlayerStateException extends IllegalStateException {
    public PlayerStateException(String message) {
        super(message);
    }
}
