// Part of the Crashlytics stand-in (see CrashReporter): session, time and custom keys of an error.
package unnamed;

import java.util.Map;

public final class NonFatalMetadata {
    public final String sessionId;
    public final long timestampSeconds;
    public final Map<String, String> keys;

    public NonFatalMetadata(String sessionId, long timestampSeconds, Map<String, String> keys) {
        this.sessionId = sessionId;
        this.timestampSeconds = timestampSeconds;
        this.keys = keys;
    }
}
