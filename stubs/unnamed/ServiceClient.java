// Stand-in for a client of a Google Play service (not served): it keeps its scopes and its failure listener; requesting the service does nothing.
package unnamed;

import java.util.Set;

public final class ServiceClient {
    public final Set scopes;
    public ConnectionFailedHandler connectionFailedListener;

    public ServiceClient(Set scopes) {
        this.scopes = scopes;
    }

    public Set getScopes() {
        return scopes;
    }

    public void requestService(Object accountAccessor, Set scopes) {
    }
}
