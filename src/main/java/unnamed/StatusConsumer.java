package unnamed;

/** Takes a billing result. */
public interface StatusConsumer {
    void accept(ResponseStatus status);
}
