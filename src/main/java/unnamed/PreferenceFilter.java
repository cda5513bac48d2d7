/*
 * Suspend step that merges stored preferences into a PreferenceMap without overwriting keys it
 * already holds. invoke packs the snapshot and map into a new instance and runs invokeSuspend at
 * once. That step reads every stored entry, keeps those the snapshot's key set allows, copies Set
 * values, drops names the map already has, adds the rest to a copy of the map when their type is
 * supported, and returns a new map built with the true flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final public class PreferenceFilter extends SuspendBase implements Creator {
	public PrefsSnapshot snapshot;
	public PreferenceMap preferences;

	@Override
	public final Object invoke(Object p1, Object p2, Object p3) {
		PrefsSnapshot snapshot = (PrefsSnapshot) p1;
		PreferenceMap map = (PreferenceMap) p2;
		// Each call works on its own instance, so separate calls never share the snapshot and
		// preferences fields.
		PreferenceFilter continuation = new PreferenceFilter(3, (ContinuationHandle) p3);
		continuation.snapshot = snapshot;
		continuation.preferences = map;
		return continuation.invokeSuspend(UnitValue.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object p1) {
		Preconditions2.checkResult(p1);
		PrefsSnapshot snapshot = this.snapshot;
		PreferenceMap map = this.preferences;
		Iterable iterable = map.getMap().keySet();
		ArrayList list = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
		for (PrefKey prefKey : (Iterable<PrefKey>) iterable) {
			list.add(prefKey.name);
		}
		Map<String, ?> all = snapshot.prefs.getAll();
		all.getClass();
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		Iterator it = all.entrySet().iterator();
		while (true) {
			boolean z = true;
			if (!it.hasNext()) {
				break;
			}
			Map.Entry entry = (Map.Entry) it.next();
			String str = (String) entry.getKey();
			// A null key set lets every stored entry through; otherwise only listed names pass.
			Set set = snapshot.keys;
			if (set != null) {
				z = set.contains(str);
			}
			if (z) {
				linkedHashMap.put(entry.getKey(), entry.getValue());
			}
		}
		LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapSizing.capacity(linkedHashMap.size()));
		for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
			Object key = entry2.getKey();
			Object value = entry2.getValue();
			// Set values are copied into new sets. Other values pass through unchanged, and getAll
			// order is kept.
			if (value instanceof Set) {
				value = new LinkedHashSet((Set) value);
			}
			linkedHashMap2.put(key, value);
		}
		LinkedHashMap linkedHashMap3 = new LinkedHashMap();
		for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
			// Existing entries win: with map {a=1} and stored {a=5, b=true}, a is skipped and only
			// b is added.
			if (!list.contains((String) entry3.getKey())) {
				linkedHashMap3.put(entry3.getKey(), entry3.getValue());
			}
		}
		Map map2 = map.getMap();
		LinkedHashMap linkedHashMap4 = new LinkedHashMap(map2);
		PreferenceMap preferenceMap = new PreferenceMap(linkedHashMap4, false);
		for (Map.Entry entry4 : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
			String str2 = (String) entry4.getKey();
			Object obj = entry4.getValue();
			// Only Boolean, Float, Integer, Long, String and Set values are added; a stored value
			// of any other type is dropped.
			if (obj instanceof Boolean) {
				// getClass throws NullPointerException for a null name before a PrefKey is built.
				str2.getClass();
				preferenceMap.put(new PrefKey(str2), obj);
			} else if (obj instanceof Float) {
				str2.getClass();
				preferenceMap.put(new PrefKey(str2), obj);
			} else if (obj instanceof Integer) {
				str2.getClass();
				preferenceMap.put(new PrefKey(str2), obj);
			} else if (obj instanceof Long) {
				str2.getClass();
				preferenceMap.put(new PrefKey(str2), obj);
			} else if (obj instanceof String) {
				str2.getClass();
				preferenceMap.put(new PrefKey(str2), obj);
			} else if (obj instanceof Set) {
				str2.getClass();
				preferenceMap.put(new PrefKey(str2), (Set) obj);
			}
		}
		Map map3 = preferenceMap.getMap();
		// The result gets its own LinkedHashMap copy of the merged entries and the true flag,
		// unlike the working map, which was built with false.
		LinkedHashMap linkedHashMap5 = new LinkedHashMap(map3);
		return new PreferenceMap(linkedHashMap5, true);
	}

	public PreferenceFilter(int i, ContinuationHandle continuation) {
		super(i, continuation);
	}
}
