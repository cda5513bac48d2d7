package unnamed;

/** Argument check with a message template (%s). */
public final class t14 {
    private t14() {
    }

    public static void G(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, arg));
        }
    }
}
