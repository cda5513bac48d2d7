package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON of the crash reporter's settings into settings.
 */
public interface CrashSettingsParser {
    CrashReportSettings d(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException;
}
