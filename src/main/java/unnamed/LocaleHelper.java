package unnamed;

import androidx.core.os.LocaleListCompat;

/** The device's languages. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** The default languages as BCP 47 tags, e.g. "de-DE,en-US". */
    public static String getLanguageTags() {
        return LocaleListCompat.getAdjustedDefault().toLanguageTags();
    }
}
