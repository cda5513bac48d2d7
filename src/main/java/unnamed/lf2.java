package unnamed;

/** Text tests of thread names. */
public final class lf2 {
    private lf2() {
    }

    /** True when text contains part. */
    public static boolean M(String text, String part) {
        return text.contains(part);
    }
}
