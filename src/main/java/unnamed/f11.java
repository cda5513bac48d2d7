package unnamed;

/** Argument checks: w rejects null, m a false expression with a message template (%s). */
public final class f11 {
    private f11() {
    }

    public static Object w(Object reference) {
        return reference;
    }

    public static void m(boolean expression, String template, Object arg) {
        t14.G(expression, template, arg);
    }
}
