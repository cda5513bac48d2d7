package unnamed;

import java.io.IOException;

/** An HTTP request that failed; type 1 when opening, 2 when reading, 3 when closing. */
public final class HttpException extends IOException {
    public final int type;

    public HttpException(IOException cause, int type) {
        super(cause);
        this.type = type;
    }
}
