/*
 * Converts maps to JSON recursively. writeEntries emits one name per entry, and writeValue chooses
 * the JSON form by runtime type, descending into nested maps and collections. The caller must
 * already have an object open for the names and must close it afterwards.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the entries of a map as names and values of the JSON object that the writer has open.
 */
public final class JsonMaps {
    public static void writeEntries(JsonWriter writer, Map map) throws IOException {
        // A null map writes nothing, which leaves the caller's open object unchanged.
        if (map == null) {
            return;
        }
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys of any type become names through String.valueOf, so a null key is written as
            // the name "null".
            writer.name(String.valueOf(entry.getKey()));
            writeValue(writer, entry.getValue());
        }
    }

    private static void writeValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Map) {
            writer.beginObject();
            writeEntries(writer, (Map) value);
            writer.endObject();
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                writeValue(writer, item);
            }
            writer.endArray();
        } else {
            // Every other type, strings included, is written as its toString text.
            writer.value(value.toString());
        }
    }
}
