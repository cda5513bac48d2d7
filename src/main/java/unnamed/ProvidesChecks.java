package unnamed;

/** Checks of provided values. */
public final class ProvidesChecks {
    /** A provider must not hand out null. */
    public static void D(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
