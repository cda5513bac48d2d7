package unnamed;

import java.util.Locale;

/** Number texts of labels. */
public final class NumberFormats {
    private NumberFormats() {
    }

    /** value with the given number of decimals, "." as decimal point: format(0, 2.4) gives "2". */
    public static String format(int decimals, double value) {
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }
}
