/*
 * Immutable pair carrying a JSON object alongside a RemoteConfig.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonWithConfig {
  public final JSONObject json;
  public final RemoteConfig config;

  public JsonWithConfig(JSONObject json, RemoteConfig config) {
    this.json = json;
    this.config = config;
  }
}
