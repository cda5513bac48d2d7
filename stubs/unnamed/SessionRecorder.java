// Part of the Crashlytics stand-in (see CrashReporter): writes the error to the app's error log.
package unnamed;

public final class SessionRecorder {
    public void persistEvent(Throwable error, Thread thread, String type, NonFatalMetadata metadata, boolean fatal) {
        Exception e = error instanceof Exception ? (Exception) error : new Exception(error);
        FileUtils.logError(null, "SessionRecorder", type + " in " + thread.getName() + " session " + metadata.sessionId, e);
    }
}
