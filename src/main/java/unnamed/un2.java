package unnamed;

/** The unit value a finished call without result returns. */
public final class un2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private un2() {
    }
}
