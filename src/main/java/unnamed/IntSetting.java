package unnamed;

import java.util.Hashtable;

/**
 * A whole-number setting of a plot or dialog: its key in the settings map and config XML, the
 * English and German label, the range and the default. value starts at the default.
 */
public final class IntSetting {
    public final int minValue;
    public int maxValue;
    public final int defaultValue;
    public final String key;
    public final String englishLabel;
    public final String germanLabel;
    public int value;

    public IntSetting(int minValue, int maxValue, int defaultValue, String key, String englishLabel, String germanLabel) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.key = key;
        this.englishLabel = englishLabel;
        this.germanLabel = germanLabel;
        this.value = defaultValue;
    }

    /**
     * Takes the value stored under the setting's key. A missing, non-numeric or out-of-range
     * entry gives the default.
     */
    public static void loadInto(Hashtable settings, IntSetting setting) {
        setting.setFromString((String) settings.get(setting.key));
    }

    public void setFromString(String text) {
        value = AudioUtil2.parseIntInRange(defaultValue, minValue, maxValue, text);
    }

    /**
     * The start frequency of a DRC calculation shows its lowest value as "auto.", which the
     * reader of the DRC description turns back into that value.
     */
    public String toDisplayString() {
        return value <= minValue ? "auto." : String.valueOf(value);
    }

    /** toDisplayString under the name the DRC report uses. */
    public String describe() {
        return toDisplayString();
    }

    public String getLabel() {
        return AudioUtil2.pickLocalized(englishLabel, germanLabel);
    }
}
