package unnamed;

/** Makes the session context of an ad's measurement session (ValueHolder: partner name and version, web view). */
public interface SessionContextSource {
    Object createSessionContext();
}
