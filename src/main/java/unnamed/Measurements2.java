package unnamed;

import com.calvirio.hifiapps.SettingKeys;

/**
 * Collects the notes of the recommendation texts of one report section: hasWarnings is set when
 * a measurement of the report lacks its speaker positions, and summaryHtml adds the footnote for
 * the asterisk that marks those recommendations.
 */
public final class Measurements2 {
    public final SettingKeys settings;
    public boolean hasWarnings;

    public Measurements2(SettingKeys settings) {
        this.settings = settings;
    }

    public String summaryHtml() {
        return hasWarnings ? "<br/>* " + AudioUtil2.pickLocalized(
                "Speaker positions unknown for some measurements: the recommendation is less certain.",
                "Lautsprecherpositionen bei einigen Messungen unbekannt: die Empfehlung ist unsicherer.") + "<br/>\n" : "";
    }
}
