package unnamed;

/** Trace sections of the startup code, through androidx.tracing. */
public final class f33 {
    private f33() {
    }

    public static boolean e() {
        return androidx.tracing.Trace.isEnabled();
    }

    public static void b(String sectionName) {
        androidx.tracing.Trace.beginSection(sectionName);
    }
}
