package unnamed;

/** A playback session and the watcher of its audio output. */
public final class PlayerSession {
    public final Diagnostics diagnostics;

    public PlayerSession(Diagnostics diagnostics) {
        this.diagnostics = diagnostics;
    }
}
