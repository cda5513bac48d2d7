package unnamed;

/**
 * Appends the end of a range message: separator, upper bound, and the text that follows it.
 */
public final class BuilderParts {
    public static StringBuilder appendRange(StringBuilder builder, String separator, long max, String suffix) {
        return builder.append(separator).append(max).append(suffix);
    }
}
