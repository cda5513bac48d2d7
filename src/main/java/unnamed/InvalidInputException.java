/*
 * Checked exception carrying a message; the element goes to qz0.m and is not stored.
 */
package unnamed;

public final class InvalidInputException extends Exception {

    public InvalidInputException(String message, a02 element) {
        super(message);
        qz0.m(element);
    }
}
