package unnamed;

/** An object that the encoders cannot write. */
public final class wh0 extends RuntimeException {
    public wh0(String message) {
        super(message);
    }
}
