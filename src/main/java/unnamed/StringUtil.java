package unnamed;

/** String building helpers of the app's log and file texts. */
public final class StringUtil {

    private StringUtil() {
    }

    /** A builder holding first, value and last one after the other. */
    public static StringBuilder builderOf(String first, Object value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }

    /** A builder holding first and then second (ValueHolder.kt's builderWith). */
    public static StringBuilder builderWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** A builder starting with first. */
    public static StringBuilder builderOf(String first) {
        return new StringBuilder(first);
    }

    /** A builder holding first, index and last one after the other (AudioUtil.kt's name). */
    public static StringBuilder indexedBuilder(String first, int index, String last) {
        return builderOf(first, index, last);
    }

    /** Appends value and last to builder and returns the text (AudioUtil.kt's argument order). */
    public static String appendAndBuild(int value, String last, StringBuilder builder) {
        return builder.append(value).append(last).toString();
    }

    /** Appends value and last to builder and returns the text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String last) {
        return builder.append(value).append(last).toString();
    }

    /** Utils.appendAll under the name BandStats uses. */
    public static String appendAll(StringBuilder builder, String a, String b, String c, String d) { return Utils.appendAll(builder, a, b, c, d); }

    /** appendAndBuild under the name SharedUtils uses. */
    public static String appendAll(StringBuilder builder, String value, String last) {
        return appendAndBuild(builder, value, last);
    }

    /** Appends first and second to builder and the result to target (TaskDispatcher's "name*" list). */
    public static void appendPair(StringBuilder builder, String first, String second, StringBuilder target) {
        target.append(builder.append(first).append(second));
    }

    /** The three texts one after the other. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
