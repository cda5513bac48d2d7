package unnamed;

/** Joins log texts. */
public final class JoinUtil {

    private JoinUtil() {
    }

    /** Appends first, separator and second to builder and returns the text. */
    public static String appendTo(Object first, String separator, Object second, StringBuilder builder) {
        return builder.append(first).append(separator).append(second).toString();
    }
}
