package unnamed;

/** Text joining helpers of the app's file names and labels. */
public final class TextUtil {

    private TextUtil() {
    }

    /** A MIME type in its standard form (Media3's MimeTypes.normalizeMimeType). */
    public static String normalize(String mimeType) {
        return androidx.media3.common.MimeTypes.normalizeMimeType(mimeType);
    }

    /** prefix followed by index, appended to builder; returns the text. */
    public static String signedIndex(int index, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(index).toString();
    }

    /** Appends the four parts to builder and returns the text. */
    public static String appendAndBuild(StringBuilder builder, Object a, String b, Object c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** A builder that starts with the three parts. */
    public static StringBuilder startBuilder(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** The three parts as one text. */
    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    /** The five parts as one text. */
    public static String concat(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }
}
