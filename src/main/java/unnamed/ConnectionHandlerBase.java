package unnamed;

/** A connection handler that keeps the settings it was made with. */
public class ConnectionHandlerBase {
    public final ConnectionSettings settings;

    public ConnectionHandlerBase(ConnectionSettings settings) {
        this.settings = settings;
    }
}
