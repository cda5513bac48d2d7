package unnamed;

/** Text tests of thread names. */
public final class ThreadNameChecks {
    private ThreadNameChecks() {
    }

    /** True when text contains part. */
    public static boolean M(String text, String part) {
        return text.contains(part);
    }
}
