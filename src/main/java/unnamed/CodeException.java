package unnamed;

/**
 * An operation that failed with an error code.
 */
public final class CodeException extends RuntimeException {
    public final int code;

    public CodeException(int code) {
        super("error code " + code);
        this.code = code;
    }
}
