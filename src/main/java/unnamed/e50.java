package unnamed;

/** Failures of work and datatransport builders: k for a missing value, j for a refused one. */
public final class e50 {
    private e50() {
    }

    public static void k(String message) {
        throw new NullPointerException(message);
    }

    public static void j(String message) {
        throw new IllegalArgumentException(message);
    }
}
