// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): a client of a Play service; requesting the service does nothing.
package unnamed;

import java.util.Set;

public class ApiClient {
    public void requestService(AccountAccessor accessor, Set scopes) {
    }
}
