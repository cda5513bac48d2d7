/*
 * Callback that receives a response either as plain text or as a parsed JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface ResponseListener {
    void onText(String str);

    void onJson(JSONObject jSONObject);
}
