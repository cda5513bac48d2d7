/*
 * Concrete, final ConnectionHandlerBase built from ConnectionSettings, adding no behaviour.
 */
package unnamed;

public final class ConnectionHandler extends ConnectionHandlerBase {

    public ConnectionHandler(ConnectionSettings settings) {
        super(settings);
    }
}
