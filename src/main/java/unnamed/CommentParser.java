package unnamed;

import java.util.ArrayList;

/**
 * Splits text lines into words and hashes single words for the rolling text hash.
 */
public final class CommentParser {
    /**
     * Words are runs of letters and digits; with keepPunctuation, every other visible char is a
     * word of its own.
     */
    public static String[] tokenize(String line, boolean keepPunctuation) {
        ArrayList<String> tokens = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                tokens.add(word.toString());
                word.setLength(0);
            }
            if (keepPunctuation && !Character.isWhitespace(c)) {
                tokens.add(String.valueOf(c));
            }
        }
        if (word.length() > 0) {
            tokens.add(word.toString());
        }
        return tokens.toArray(new String[0]);
    }

    public static int hashToken(String token) {
        return token.hashCode();
    }
}
