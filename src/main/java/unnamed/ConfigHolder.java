/*
 * Wraps one ArrayMap of settings, storing the reference it is given.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class ConfigHolder {
    public final ArrayMap config;

    public ConfigHolder(ArrayMap config) {
        this.config = config;
    }
}
