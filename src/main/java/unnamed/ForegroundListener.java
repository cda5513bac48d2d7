package unnamed;

/** Told by ForegroundTracker when the app comes to or leaves the foreground. */
public interface ForegroundListener {
    void onForegroundChanged(boolean inForeground);
}
