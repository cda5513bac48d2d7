package unnamed;

/** Text forms of log call sites. */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * Appends "class.method"; with detail 1 or more also ":line".
     */
    public static void appendCallSite(int detail, LogCallSite site, StringBuilder out) {
        out.append(site.className).append('.').append(site.methodName);
        if (detail >= 1) {
            out.append(':').append(site.lineNumber);
        }
    }
}
