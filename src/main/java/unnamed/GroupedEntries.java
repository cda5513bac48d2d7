/*
 * Merges the entries of two SharedUtils lists into one read-only, insertion-ordered map and writes
 * them back out through a FieldWriter. Keys marked repeated gather values from both lists in
 * order. For example, x in the first list and y in the second gives [x, y]. A non-repeated key
 * found in both lists keeps the second list's value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GroupedEntries extends FieldSetBase {
    /**
     * Maps each key to its value, or to a read-only list for repeated keys; neither the map nor
     * those lists can change after construction.
     */
    public final Map entries;

    public GroupedEntries(final SharedUtils list, final SharedUtils list2) {
        super();
        final LinkedHashMap<ExtensionKey, Object> hashMap = new LinkedHashMap<>();
        collectEntries(hashMap, list);
        collectEntries(hashMap, list2);
        // Lists are wrapped only after both inputs are collected, because collectEntries still
        // appends to them.
        for (final Map.Entry<ExtensionKey, Object> entry : hashMap.entrySet()) {
            if (entry.getKey().repeated) {
                entry.setValue(Collections.unmodifiableList((List<?>) entry.getValue()));
            }
        }
        this.entries = Collections.unmodifiableMap(hashMap);
    }

    // Repeated keys collect their values in a list; other keys keep the last value.
    public static void collectEntries(final LinkedHashMap linkedHashMap, final SharedUtils list) {
        for (int i = 0; i < list.size(); ++i) {
            final ExtensionKey key = list.keyAt(i);
            final Object value = linkedHashMap.get(key);
            if (key.repeated) {
                List list2;
                if ((list2 = (List) value) == null) {
                    list2 = new ArrayList();
                    linkedHashMap.put(key, list2);
                }
                // cast checks each value against the key's class, so a mismatched element throws
                // ClassCastException.
                list2.add(key.valueClass.cast(list.getElement(i)));
            }
            else {
                linkedHashMap.put(key, key.valueClass.cast(list.getElement(i)));
            }
        }
    }

    @Override
    public final void writeTo(final FieldWriter writer, final WriteTarget target) {
        // Writes in the map's insertion order, so keys first seen in the first list come first.
        for (final Map.Entry<ExtensionKey, Object> entry : (Set<Map.Entry<ExtensionKey, Object>>) entries.entrySet()) {
            final ExtensionKey key = entry.getKey();
            final Object value = entry.getValue();
            if (key.repeated) {
                writer.writeRepeated(key, ((List) value).iterator(), target);
            }
            else {
                writer.writeSingle(key, value, target);
            }
        }
    }
    
    @Override
    public final int size() {
        return this.entries.size();
    }
    
    @Override
    public final Set keys() {
        return this.entries.keySet();
    }
}
