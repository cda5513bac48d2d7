/*
 * Checked exception carrying a message and the underlying cause.
 */
package unnamed;

public final class WrapperException extends Exception {
  public WrapperException(String message, Throwable cause) {
    super(message, cause);
  }
}
