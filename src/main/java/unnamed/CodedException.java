/*
 * Checked exception that carries an integer code along with either a message or a wrapped cause.
 */
package unnamed;

public final class CodedException extends Exception {

    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(int code, Exception ex) {
        super(ex);
        this.code = code;
    }
}
