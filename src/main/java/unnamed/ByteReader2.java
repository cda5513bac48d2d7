package unnamed;

/** Error texts of the load error codes. */
public final class ByteReader2 {
    /** The text of a load error code; key names what was loaded. */
    public static String messageFor(int code, String key) {
        switch (code) {
            case 1:
                return "Invalid request: " + key;
            case 2:
                return "Network error while loading " + key;
            case 3:
                return "No fill for " + key;
            default:
                return "Internal error while loading " + key;
        }
    }
}
