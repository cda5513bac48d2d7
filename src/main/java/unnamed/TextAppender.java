package unnamed;

/** Appends a head, a separator and a tail to a text. */
public final class TextAppender {
    private TextAppender() {
    }

    public static void appendJoined(StringBuilder head, String separator, String tail, StringBuilder out) {
        out.append((CharSequence) head).append(separator).append(tail);
    }
}
