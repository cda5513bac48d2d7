package unnamed;

/**
 * Joins three strings in the given builder.
 */
public final class Chunks {
    public static String appendThree(String first, String second, String third, StringBuilder builder) {
        return builder.append(first).append(second).append(third).toString();
    }
}
