package unnamed;

/** The result of the store connection: response code (a) and debug message (c). */
public final class cm {
    public final int a;
    public final String c;

    public cm(int a, String c) {
        this.a = a;
        this.c = c;
    }

    public cm(ResponseStatus status) {
        this(status.responseCode, status.debugMessage);
    }
}
