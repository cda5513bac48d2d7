package unnamed;

/** Takes a value (MultiTask kind 8). */
public interface ValueConsumer {
    void accept(Object value);
}
