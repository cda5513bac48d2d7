package unnamed;

import java.util.HashMap;

/** Custom keys with their values, at most maxEntries keys; a key beyond that is not taken. */
public final class LimitedKeyMap {
    public final int maxEntries;
    public final HashMap<String, String> keys = new HashMap<>();

    public LimitedKeyMap(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /** True when the map changed. */
    public synchronized boolean update(String key, String value) {
        String name = key.trim();
        if (keys.containsKey(name)) {
            if (java.util.Objects.equals(keys.get(name), value)) {
                return false;
            }
        } else if (keys.size() >= maxEntries) {
            return false;
        }
        keys.put(name, value);
        return true;
    }
}
