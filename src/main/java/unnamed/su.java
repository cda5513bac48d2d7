package unnamed;

/** A startup initializer that failed; kind tells where. */
public final class su extends RuntimeException {
    public final int kind;

    public su(int kind, Throwable cause) {
        super(cause);
        this.kind = kind;
    }
}
