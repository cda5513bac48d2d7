package unnamed;

/** An object that the encoders cannot write. */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
