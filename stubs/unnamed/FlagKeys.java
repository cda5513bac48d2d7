// Stand-in for the ads SDK's flag names (the ads SDK is not served): the flags the app's files
// read, each with the value it keeps. initialize only records that the store was set up.
package unnamed;

import android.content.Context;

public final class FlagKeys {
    public static final FlagKey CONSENT_CHECK = new FlagKey("gads:consent_check:enabled", false);
    public static final FlagKey REPORT_JS_FAILURE = new FlagKey("gads:js_engine:report_failure", false);
    public static final FlagKey requestExtrasFlag = new FlagKey("gads:signals:request_extras:enabled", false);
    public static final FlagKey FAIL_ON_ENGINE_ERROR = new FlagKey("gads:js_engine:fail_on_error", false);
    public static final FlagKey FULL_ENGINE_ERROR_REPORT = new FlagKey("gads:js_engine:full_error_report", false);
    public static final FlagKey ENGINE_LOAD_TIMEOUT = new FlagKey("gads:js_engine:load_timeout_ms", 60000);
    public static final FlagKey FULL_ATTRIBUTION_REPORT = new FlagKey("gads:attribution:full_report", false);

    public static final SettingKey reportModeSetting = new SettingKey("gads:report_mode:enabled", false);
    public static final SettingKey lifecycleSetting = new SettingKey("gads:activity_lifecycle:timeout_ms", 2000L);

    private FlagKeys() {
    }

    public static void initialize(Context context) {
        SettingsHolder.instance.flags.initialized = true;
    }
}
