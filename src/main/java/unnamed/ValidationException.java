/*
 * Checked exception that keeps its causing exception and an ov6 value in the format field.
 */
package unnamed;

public final class ValidationException extends Exception {
	
    public final ov6 format;

    public ValidationException(Exception cause, ov6 format) {
        super(cause);
        this.format = format;
    }

	
}
