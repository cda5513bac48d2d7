package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Updates the topics ad personalization setting from a received map of values.
 */
public final class TopicsAdPersonalizationListener implements MapEventListener {
    @Override
    public void onEvent(HashMap paramMap) {
        ConfigFlag flag = FlagKeys.TOPICS_AD_PERSONALIZATION;
        if ((Boolean) SettingsHolder.INSTANCE.flagStore.get(flag)
                && !paramMap.isEmpty()) {
            String value = (String) paramMap.get("is_topics_ad_personalization_allowed");
            if (!TextUtils.isEmpty(value)) {
                // Update the Ad Personalization Boolean when a new value is received.
                boolean isAdPersonalizationAllowed = Boolean.parseBoolean(value);
                App.INSTANCE.services.topics().setTopicsAdPersonalization(isAdPersonalizationAllowed);
            }
        }
    }
}
