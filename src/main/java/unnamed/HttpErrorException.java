package unnamed;

import java.io.IOException;

/** An HTTP response whose content type is not accepted. */
public final class HttpErrorException extends IOException {
    public HttpErrorException(String contentType) {
        super("Invalid content type: " + contentType);
    }
}
