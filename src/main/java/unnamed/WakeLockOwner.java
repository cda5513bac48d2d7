package unnamed;

/**
 * Holds the wake lock that keeps the CPU awake during playback.
 */
public final class WakeLockOwner {
    public Object wakeLock;
}
