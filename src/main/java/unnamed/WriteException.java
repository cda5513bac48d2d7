package unnamed;

import java.io.IOException;

/** A write past the end of an output buffer: position, limit and length of the failed write. */
public final class WriteException extends IOException {
    public final int kind;

    public WriteException(int position, int limit, int length, Throwable cause, int kind) {
        super("Pos: " + position + ", limit: " + limit + ", len: " + length, cause);
        this.kind = kind;
    }
}
