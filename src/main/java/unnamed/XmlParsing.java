package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.Locale;

/** The audio manager, fetched once, and country codes in one form. */
public final class XmlParsing {
    public static AudioManager audioManager;

    private XmlParsing() {
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /** Upper case in the root locale, e.g. "de" gives "DE". */
    public static String normalizeCountry(String country) {
        return country == null ? null : country.toUpperCase(Locale.ROOT);
    }
}
