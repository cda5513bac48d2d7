/*
 * Network request whose JSON form adds a "Response Info" entry from a NativeAdIcon's describe().
 * Its toString is that JSON printed with a two-space indent.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseInfoRequest extends NetworkRequest {
    public final NativeAdIcon responseInfo;

    public ResponseInfoRequest(int method, String url, String shortName, NetworkRequest request, NativeAdIcon responseInfo) {
        super(method, url, shortName, request, 0);
        this.responseInfo = responseInfo;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        NativeAdIcon responseInfo = this.responseInfo;
        // Missing response info is written as the string "null" rather than omitted, so the key is
        // always present.
        if (responseInfo == null) {
            object.put("Response Info", "null");
            return object;
        }
        object.put("Response Info", responseInfo.describe());
        return object;
    }

    @Override
    public final String toString() {
        try {
            return toJson().toString(2);
        } catch (JSONException e) {
            return "Error forming toString output.";
        }
    }
}
