// Stand-in for the custom-keys store of Firebase Crashlytics (not part of this build): the keys
// that MultiPlayer.registerIfAbsent collects are kept in memory for this session; nothing is
// written for upload or sent.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class UserMetadataStore {
    public final MultiHolder workers;
    public final String sessionId;
    public final KeyStore store = new KeyStore();

    public UserMetadataStore(MultiHolder workers, String sessionId) {
        this.workers = workers;
        this.sessionId = sessionId;
    }

    /** Keeps the last keys written for each session. */
    public static final class KeyStore {
        public final HashMap<String, Map> keysBySession = new HashMap<>();

        public synchronized void writeKeys(String sessionId, Map keys, boolean internal) {
            keysBySession.put(sessionId + (internal ? "/internal" : ""), keys);
        }
    }
}
