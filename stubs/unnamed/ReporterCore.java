// Part of the Crashlytics stand-in (see CrashReporter): keeps the session id and per-session flags.
package unnamed;

import java.util.HashMap;

public final class ReporterCore {
    public final HashMap<String, Boolean> flags = new HashMap<>();
    public final UncaughtHandler uncaughtHandler = new UncaughtHandler();
    public final SessionRecorder sessionRecorder = new SessionRecorder();
    public String sessionId;

    public synchronized void setFlag(String sessionId, Boolean value) {
        flags.put(sessionId, value);
    }

    public String getCurrentSessionId() {
        return sessionId;
    }
}
