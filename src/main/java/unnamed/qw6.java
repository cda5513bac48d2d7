package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe cache of values by key.
 */
public final class qw6 {
    public final ConcurrentHashMap<Object, Object> values = new ConcurrentHashMap<>();
}
