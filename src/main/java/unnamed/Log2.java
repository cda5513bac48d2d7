package unnamed;

/** Throw helpers of the value classes: a required value that is null. */
public final class Log2 {
    private Log2() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throwNullPointer(message);
    }
}
