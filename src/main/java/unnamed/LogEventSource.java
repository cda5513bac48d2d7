package unnamed;

/**
 * Builds the message of one log event.
 */
public interface LogEventSource {
    Message getMessage();

    /** A built log message in its wire form. */
    interface Message {
        byte[] toByteArray();
    }
}
