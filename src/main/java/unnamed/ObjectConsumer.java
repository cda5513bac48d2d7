package unnamed;

/** Takes an object. */
public interface ObjectConsumer {
    void accept(Object value);
}
