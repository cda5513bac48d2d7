/*
 * Bridges Android Configuration locale lists and the w71 locale type by converting through
 * language tag strings in both directions.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleCompat {
    
    public static void copyLocales(Configuration backup, Configuration newConfig, Configuration localUserConfig) {
       LocaleList newLocales = backup.getLocales(), locales = newConfig.getLocales();
       // Copies newConfig's locale list and primary locale into localUserConfig only when that
       // list differs from the one in backup.
       if (!newLocales.equals(locales)) {
          localUserConfig.setLocales(locales);
          localUserConfig.locale = newConfig.locale;
       }
    }
    
    public static w71 toAppLocales(Configuration config) {
        return w71.a(config.getLocales().toLanguageTags());
    }
    
    public static void setDefaultLocales(w71 locales) {
        // Replaces the process-wide default locale list.
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.a.a.toLanguageTags()));
    }
    
    public static void applyLocales(Configuration config, w71 locales) {
        config.setLocales(LocaleList.forLanguageTags(locales.a.a.toLanguageTags()));
    }
}
