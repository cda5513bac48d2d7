/*
 * Splits bytes from a ByteReader2 into tokens. nextToken skips whitespace and block comments, then
 * returns a run of word characters or, failing that, a single character. The static methods take
 * the reader and a StringBuilder as arguments and advance the reader's position as they consume
 * bytes, while an instance holds a reusable pair of them.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextTokenizer {
    public final ByteReader2 reader;
    public final StringBuilder buffer;
    /**
     * Captures the quoted name inside a voice tag as group 1, which may be empty.
     */
    public static final Pattern VOICE_TAG_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern SECONDARY_PATTERN = Pattern.compile("");

    public TextTokenizer() {
        ByteReader2 reader = new ByteReader2();
        this.reader = reader;
        this.buffer = new StringBuilder();
    }

    // Skips any run of whitespace and /* ... */ comments
    public static void skipWhitespaceAndComments(ByteReader2 data) {
        boolean matched = true;
        while (data.bytesLeft() > 0 && matched) {
            int i = data.position;
            byte[] bytes = data.bytes;
            matched = false;
            if ((char) bytes[i] == '\t' || (char) bytes[i] == '\n' || (char) bytes[i] == '\f' || (char) bytes[i] == '\r' || (char) bytes[i] == ' ') {
                data.skipBytes(1);
                matched = true;
            } else {
                int limit = data.limit;
                // A comment needs at least two bytes to start. An unterminated opener consumes
                // everything up to the limit, because limit stays unchanged when no closing pair
                // is found.
                int commentEnd = i + 2;
                if (commentEnd <= limit) {
                    byte[] bytes2 = data.bytes;
                    if ((char) bytes2[i] == '/' && (char) bytes2[i + 1] == '*') {
                        // The search starts after the opening pair, so the opener's own star
                        // cannot close it. For example, a comment opener followed directly by its
                        // closer and then x skips 4 bytes and leaves x.
                        for (int pos = i + 2; pos + 1 < limit; pos++) {
                            byte[] bytes3 = data.bytes;
                            if ((char) bytes3[pos] == '*' && (char) bytes3[pos + 1] == '/') {
                                limit = pos + 2;
                                break;
                            }
                        }
                        data.skipBytes(limit - data.position);
                        matched = true;
                    }
                }
            }
        }
    }

    public static String nextToken(ByteReader2 data, StringBuilder builder) {
        skipWhitespaceAndComments(data);
        String token;
        if (data.bytesLeft() == 0) {
            // Returns null only when nothing but whitespace and comments remained.
            return null;
        } else {
            token = readWord(data, builder);
            if (!token.isEmpty()) {
                return token;
            } else {
                // A byte that cannot start a word, such as '{' or ':', becomes a one-character
                // token and advances the reader by one.
                char ch = (char) data.readUnsignedByte();
                int i = String.valueOf(ch).length();

                return new StringBuilder(i).append(ch).toString();
            }
        }
    }

    /**
     * Clears builder, then collects ASCII letters, digits and '#', '-', '.', '_' up to the first
     * other byte or the limit, and advances past them. For example, "font-size:" yields
     * "font-size" and leaves the reader on ':'. Non-ASCII bytes are signed, so they end the word.
     */
    public static String readWord(ByteReader2 data, StringBuilder builder) {
        char c;
        builder.setLength(0);
        int i = data.position;
        int limit = data.limit;
        boolean matched = false;
        while (i < limit && !matched) {
            c = (char) data.bytes[i];
            if (c < 'A' || c > 'Z') {
                if (c < 'a' || c > 'z') {
                    if ((c < '0' || c > '9') && c != '#' && c != '-' && c != '.' && c != '_') {
                        matched = true;
                        continue;
                    }
                }
            }
            builder.append(c);
            i++;
        }
        data.skipBytes(i - data.position);
        return builder.toString();
    }
}
