package unnamed;

/**
 * One session of the crash reporter, bound to its controller.
 */
public final class TrackerSession {
    public final CrashController controller;

    public TrackerSession(CrashController controller) {
        this.controller = controller;
    }
}
