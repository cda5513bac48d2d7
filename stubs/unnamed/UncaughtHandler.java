// Part of the Crashlytics stand-in (see CrashReporter): set while an uncaught exception is handled.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UncaughtHandler {
    public final AtomicBoolean handling = new AtomicBoolean(false);
}
