package unnamed;

import java.io.IOException;

/** A network request that failed below HTTP. */
public final class NetworkFailureException extends IOException {
    public NetworkFailureException(Throwable cause) {
        super(cause);
    }
}
