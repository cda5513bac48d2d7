package unnamed;

/**
 * Shows a four-character code packed into an int (big-endian) as its characters.
 */
public final class BrandFormatter {
    public static String format(int code) {
        char[] chars = {(char) (code >>> 24 & 255), (char) (code >>> 16 & 255), (char) (code >>> 8 & 255), (char) (code & 255)};
        return new String(chars);
    }
}
