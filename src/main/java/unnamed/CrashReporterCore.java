package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The crash reporter's core: when it started (d), its background workers (o) and the breadcrumbs
 * logged so far.
 */
public final class CrashReporterCore {
    public final long d;
    public final Workers o;
    public final List<String> breadcrumbs = new ArrayList<>();

    public CrashReporterCore(long startTimeMillis, Workers workers) {
        this.d = startTimeMillis;
        this.o = workers;
    }

    /** The crash reporter's workers; t runs the tasks that write the log. */
    public static final class Workers {
        public final Object t;

        public Workers(Object t) {
            this.t = t;
        }
    }
}
