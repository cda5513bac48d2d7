/*
 * Fills %s placeholders through Guava's lenientFormat, which tolerates mismatched placeholder and
 * argument counts.
 */
package unnamed;

import com.google.common.base.Strings;

/** Formats with %s placeholders, leniently. */
public final class TextFormat {
    private TextFormat() {
    }

    public static String formatLenient(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
