/*
 * Carries an int code and an optional message. The message-only constructor sets code 0. The
 * byte-array constructor requires non-null data but keeps none of it, and sets code 1 with a null
 * message.
 */
package unnamed;

import java.util.Objects;

public final class ErrorPayload {
    public final int code;
    public final String message;

    public ErrorPayload(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorPayload(String message) {
        this.message = message;
        this.code = 0;
    }

    public ErrorPayload(byte[] data) {
        Objects.requireNonNull(data);
        this.message = null;
        this.code = 1;
    }
}
