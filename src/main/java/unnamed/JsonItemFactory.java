/*
 * Declares a single factory method that builds a TaggedValue from a path and a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonItemFactory {
    TaggedValue createFromJson(String path, JSONObject object);
}
