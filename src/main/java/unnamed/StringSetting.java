package unnamed;

/**
 * A text setting of a plot or dialog: its key in the settings map and config XML, the English
 * and German label and the default. value starts at the default.
 */
public final class StringSetting {
    public final String key;
    public final String englishLabel;
    public final String germanLabel;
    public final String defaultValue;
    public String value;

    public StringSetting(String key, String englishLabel, String germanLabel, String defaultValue) {
        this.key = key;
        this.englishLabel = englishLabel;
        this.germanLabel = germanLabel;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getLabel() {
        return AudioUtil2.pickLocalized(englishLabel, germanLabel);
    }
}
