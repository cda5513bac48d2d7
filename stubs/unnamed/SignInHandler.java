// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): coordinates a sign-in; the client never signs in.
package unnamed;

import java.util.Set;

public final class SignInHandler {
    /** The sign-in client. */
    public static final class SignInClient {
        public void disconnect() {
        }
    }

    public final ClientConnectionState connectionState = new ClientConnectionState();
    public final SignInClient signInClient = new SignInClient();
    public Set scopes;
}
