package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The input or output data of a work request (key/values); c is the empty one. */
public final class v20 {
    public static final v20 c = new v20(new HashMap<>());

    public final Map<String, Object> values;

    public v20(Map<String, Object> values) {
        this.values = values;
    }

    public v20(v20 other) {
        this.values = new HashMap<>(other.values);
    }
}
