package unnamed;

import com.google.common.base.Strings;

/** Formats a message with %s placeholders, leniently. */
public final class KeyParser {
    private KeyParser() {
    }

    public static String format(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }

    /** The same as XmlParsing.getAudioManager (MultiPlayer's spatializer setup). */
    public static android.media.AudioManager getAudioManager(android.content.Context context) {
        return XmlParsing.getAudioManager(context);
    }
}
