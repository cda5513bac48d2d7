package unnamed;

/** The settings a connection handler is made with. */
public final class ConnectionSettings {
}
