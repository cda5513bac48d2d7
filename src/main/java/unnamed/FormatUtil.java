package unnamed;

/** Builds names from a prefix and a number. */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** "kotlin.jvm.functions.Function2" for 2 and that prefix. */
    public static String join(int number, String prefix) {
        return prefix + number;
    }
}
