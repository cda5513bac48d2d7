package unnamed;

/** Starts a StringBuilder with given parts, for text that is appended to afterwards. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder join(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
