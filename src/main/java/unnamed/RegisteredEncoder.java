package unnamed;

/** An object encoder kept in an encoder registry. */
public interface RegisteredEncoder extends SingleObjectEncoder {
}
