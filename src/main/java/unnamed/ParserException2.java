/*
 * A checked IOException for malformed media data; createException takes the cause first and the
 * message second, opposite to the constructor.
 */
package unnamed;

import java.io.IOException;

/** Malformed media data met while parsing. */
public final class ParserException2 extends IOException {
    public ParserException2(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserException2 createException(Throwable cause, String message) {
        return new ParserException2(message, cause);
    }
}
