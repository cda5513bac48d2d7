/*
 * Four response statuses, each carrying a fixed integer code from 0 to 3.
 */
package unnamed;

public enum ResponseStatus {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final int code;

    ResponseStatus(int code) {
        this.code = code;
    }
}
