package unnamed;

/** The background executor of a background context. */
public final class fy6 {
    private fy6() {
    }

    public static Object b(yy backgroundContext) {
        return backgroundContext.executor;
    }
}
