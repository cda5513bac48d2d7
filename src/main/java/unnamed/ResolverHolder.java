package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Holds values by key and answers ResolveRequests from them (null for an unknown key). */
public final class ResolverHolder {
    public final Map<String, Object> entries = new HashMap<>();

    public Object lookup(ResolveRequest request) {
        return entries.get(request.key);
    }
}
