package unnamed;

/**
 * Keeps string values by key; a null key is refused with IllegalArgumentException.
 */
public interface KeyValueStore {
    void set(String key, String value);
}
