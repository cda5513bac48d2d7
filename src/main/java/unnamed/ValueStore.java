package unnamed;

import java.util.HashMap;

/** Values kept by key (AudioChannelConfig kind 2). */
public final class ValueStore extends HashMap<Object, Object> {
}
