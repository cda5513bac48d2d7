/*
 * Throws NullPointerException for a null argument, optionally with a message, and otherwise
 * returns the value unchanged so a call can wrap an assignment.
 */
package unnamed;

/** Null checks of arguments. */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
