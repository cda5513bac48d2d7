package unnamed;

/**
 * Capacity for a StringBuilder that will hold text plus a known number of other chars.
 */
public final class LengthHelper {
    public static int totalLength(String text, int otherChars, int extra) {
        return text.length() + otherChars + extra;
    }
}
