package unnamed;

import org.json.JSONObject;

/**
 * The settings used when the JSON has no known version: the defaults, valid for one hour.
 */
public final class mh6 implements CrashSettingsParser {
    public static final cs6 E = new rn6(0);

    @Override
    public CrashReportSettings d(CurrentTimeProvider timeProvider, JSONObject json) {
        return new CrashReportSettings(timeProvider.getCurrentTimeMillis() + 3600000L, new CrashSessionLimits(8, 4), new CrashFeatureFlags(true, false, false), 10.0, 1.2, 60);
    }
}
