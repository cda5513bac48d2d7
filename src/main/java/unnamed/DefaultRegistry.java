package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The default registry of message extensions: empty until extensions are added. */
public final class DefaultRegistry {
    public final Map<Object, Object> extensions = new HashMap<>();
}
