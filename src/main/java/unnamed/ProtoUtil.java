package unnamed;

/**
 * Helpers of the int-coded enums (code = ordinal + 1) and of the text building that the
 * decompiled code calls.
 */
public final class ProtoUtil {

    private ProtoUtil() {
    }

    /** Capacity for a text of a known length, the given text and extra characters (RangePair.toString). */
    public static int estimateCapacity(String text, int length, int extra) {
        return length + text.length() + extra;
    }

    /** Ordinal of a 1-based enum code. */
    public static int ordinal(int code) {
        return code - 1;
    }

    /** Ordinal of a 1-based situation code of AudioEventListener2.createProcessors. */
    public static int situationOrdinal(int code) {
        return code - 1;
    }

    /** The codes 1..count of an int-coded enum. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static StringBuilder builderOf(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder builderOf(String first, Object value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    /** Appends value and suffix to builder and returns the text. */
    public static String appendAndGet(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends value and suffix to builder and returns the text (the delay test's score line). */
    public static String formatCount(int value, String suffix, StringBuilder builder) {
        return appendAndGet(value, suffix, builder);
    }

    /** Appends first and second to builder and returns the text. */
    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Appends value and suffix to builder and returns the text. */
    public static String appendTo(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
