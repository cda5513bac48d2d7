package unnamed;

/**
 * Reads computation outcomes that are either a value or a b42 failure.
 */
public final class uq {
    /** The failure's throwable, or null for a value. */
    public static Throwable g(Object outcome) {
        return outcome instanceof b42 ? ((b42) outcome).exception : null;
    }
}
