package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON of the crash reporter's settings into settings.
 */
public interface y92 {
    t92 d(kg0 timeProvider, JSONObject json) throws JSONException;
}
