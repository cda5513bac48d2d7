package unnamed;

/** Mime type text as formats keep it: trimmed and lower case; null stays null. */
public final class ih1 {
    private ih1() {
    }

    public static String l(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
