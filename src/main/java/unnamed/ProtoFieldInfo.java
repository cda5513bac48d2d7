package unnamed;

import java.util.HashMap;

/** Field numbers of a message by field name (DispatchHolder kind 22 keeps one). */
public final class ProtoFieldInfo {
    public final HashMap<String, Integer> fieldNumbers = new HashMap<>();
}
