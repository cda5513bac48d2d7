package unnamed;

public final class MessageException extends BaseException {
    /**
     * Construct the exception.
     *
     * @param p_message The message.
     */
    public MessageException(final String p_message) {
        super(p_message);
    }
}
