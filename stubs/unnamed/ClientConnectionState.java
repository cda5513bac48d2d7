// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): the state of a client's connection; it always fails to connect.
package unnamed;

import java.util.Set;

public final class ClientConnectionState {
    public AccountAccessor accountAccessor;
    public Set scopes;
    public boolean connected;
    public ApiClient client;
    public ConnectionStatus failure;

    public void fail(ConnectionStatus status) {
        connected = false;
        failure = status;
    }
}
