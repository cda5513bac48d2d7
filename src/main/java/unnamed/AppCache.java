/*
 * Holds one process-wide AppCache. The first getInstance call creates it under a class lock, so
 * threads calling at the same time all get the same object.
 */
package unnamed;

public final class AppCache extends BaseCache {
    public static volatile AppCache instance;
    public static final Placeholder emptyHolder = new Placeholder(0);
    public final LockHolder lock = new LockHolder();

    public static AppCache getInstance() {
        // The unlocked read avoids taking the lock once the volatile field is set. The second
        // check inside the lock stops two racing threads from each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (AppCache.class) {
            if (instance == null) {
                instance = new AppCache();
            }
            return instance;
        }
    }
}
