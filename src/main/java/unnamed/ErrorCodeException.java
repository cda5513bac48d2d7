package unnamed;

/** An unchecked failure with a status code. */
public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
