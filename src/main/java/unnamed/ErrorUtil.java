package unnamed;

/** Fails with an illegal state. */
public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
