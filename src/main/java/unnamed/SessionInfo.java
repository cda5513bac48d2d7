package unnamed;

/** Information on the current session of a context. */
public final class SessionInfo {
}
