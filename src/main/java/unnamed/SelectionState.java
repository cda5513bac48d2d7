package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The keys of a selection, each either in the single or in the repeating entries. */
public final class SelectionState {
    public static final Object SINGLE_VALUE = Boolean.FALSE;
    public static final Object REPEATING_VALUE = Boolean.TRUE;

    public SharedLock lock;
    public final Map<SelectionKey, Object> singleEntries = new HashMap<>();
    public final Map<SelectionKey, Object> repeatingEntries = new HashMap<>();
}
