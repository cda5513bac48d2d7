package unnamed;

/** Wraps message bodies for keeping. */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    /** An unchangeable copy of body. */
    public static kp6 wrap(byte[] body) {
        return new kp6(body);
    }
}
