/*
 * Exception that carries only a message, handed straight to the BaseException constructor.
 */
package unnamed;

public final class MessageException extends BaseException {
    public MessageException(String message) {
        super(message);
    }
}
