package unnamed;

/**
 * Handles a message sent to it by type.
 */
public interface kg2 {
    void i(int messageType, Object message);
}
