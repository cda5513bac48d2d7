package unnamed;

import java.io.IOException;

/** Thrown when encoded message bytes can't be read: malformed input or a limit past their end. */
public class BaseException extends IOException {
    public BaseException(String message) {
        super(message);
    }
}
