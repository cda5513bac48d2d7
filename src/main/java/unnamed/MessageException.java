package unnamed;

public final class MessageException extends ViewHierarchyState {
    /**
     * Construct the exception.
     *
     * @param p_message The message.
     */
    public MessageException(final String p_message) {
        super(p_message);
    }
}
