package unnamed;

import java.util.Locale;

/** Builds names from a prefix and a number. */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** MathUtil.appendFormatted under the name MeasurementPeak uses. */
    public static void appendFormatted(Locale locale, String format, Object[] args, StringBuilder sb, String suffix) {
        MathUtil.appendFormatted(locale, format, args, sb, suffix);
    }

    /** "kotlin.jvm.functions.Function2" for 2 and that prefix. */
    public static String join(int number, String prefix) {
        return prefix + number;
    }
}
