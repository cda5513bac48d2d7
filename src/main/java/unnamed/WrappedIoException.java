/*
 * Wraps any throwable in an IOException with a message such as "Unexpected IllegalStateException:
 * bad state". The colon part is left out when the cause has no message.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException extends IOException {
    private static String describe(Throwable cause) {
        String name = cause.getClass().getSimpleName();
        String msg = cause.getMessage() != null ? ": " + cause.getMessage() : "";

        return "Unexpected " + name + msg;
    }

    public WrappedIoException(Throwable cause) {
        super(describe(cause), cause);
    }
}
