// Stand-in for the ads SDK's flag names (the ads SDK is not served): the flags the app's files
// read, each with the value it keeps. initialize only records that the store was set up.
package unnamed;

import android.content.Context;

public final class FlagKeys {
    public static final FlagKey CONSENT_CHECK = new FlagKey("gads:consent_check:enabled", false);
    public static final FlagKey REPORT_JS_FAILURE = new FlagKey("gads:js_engine:report_failure", false);
    public static final FlagKey requestExtrasFlag = new FlagKey("gads:signals:request_extras:enabled", false);

    private FlagKeys() {
    }

    public static void initialize(Context context) {
        SettingsHolder.instance.flags.initialized = true;
    }
}
