package unnamed;

import java.util.Objects;

/** Argument checks and equality that allows null. */
public final class Comparisons {
    private Comparisons() {
    }

    /** Fails with an IllegalArgumentException when expression is false. */
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
