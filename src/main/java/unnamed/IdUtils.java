package unnamed;

/** Null checks that name the argument. */
public final class IdUtils {
    private IdUtils() {
    }

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
