package unnamed;

import java.util.Locale;

/** One band of an equalizer curve (EqCurve): centre frequency, gain and bandwidth in octaves. */
public final class EqBand {
    public double frequency;
    public double gain;
    public double bandwidth;
    /** Set by the user's choice of bands to edit together. */
    public boolean enabled;
    /** The band edited on the plot. */
    public boolean selected;

    /** The frequency as written on the plot, e.g. "125" or "2.5k". */
    public String getLabel() {
        if (frequency < 1000.0) {
            return String.format(Locale.ENGLISH, "%.0f", frequency);
        }
        String k = String.format(Locale.ENGLISH, "%.1f", frequency / 1000.0);
        return (k.endsWith(".0") ? k.substring(0, k.length() - 2) : k) + "k";
    }
}
