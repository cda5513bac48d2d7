package unnamed;

/** How a connection attempt ended: status code 0 is success. */
public final class ConnectionOutcome {
    public final int statusCode;
    public final String message;

    public ConnectionOutcome(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
