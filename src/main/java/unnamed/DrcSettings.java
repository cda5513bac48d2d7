/*
 * Holds two amounts (ep and mp, where 1.0 prints as 100%) and two smoothing values. It maps the
 * amount pair to one of four preset button ids and renders a text description. equals() compares
 * descriptions built with a null Context, so two objects are equal when their preset ids and
 * formatted numbers match.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

public final class DrcSettings implements Serializable {
    public double epAmount;
    public double mpAmount;
    public double mpSmoothing;
    public double epSmoothing;

    /**
     * Defaults to full ep and mp amounts with no smoothing, which presetResourceId maps to the
     * full preset.
     */
    public DrcSettings() {
        this.epAmount = 1.0d;
        this.mpAmount = 1.0d;
        this.mpSmoothing = 0.0d;
        this.epSmoothing = 0.0d;
    }

    /**
     * Only exact pairs pick a named preset: ep 1 with mp 0 gives mp, ep 1 with mp 1 gives full,
     * and both 0 gives lin. Anything else, such as ep 0.5 with mp 1, gives soft.
     */
    public final int presetResourceId() {
        double d = this.epAmount;
        if (d == 1.0d && this.mpAmount == 0.0d) {
            return ViewIds.buttonDRCOverlayFR_EP_mp;
        }
        if (d == 1.0d && this.mpAmount == 1.0d) {
            return ViewIds.buttonDRCOverlayFR_EP_full;
        }
        return (d == 0.0d && this.mpAmount == 0.0d) ? ViewIds.buttonDRCOverlayFR_EP_lin : ViewIds.buttonDRCOverlayFR_EP_soft;
    }

    public final String describe(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        int drcId = presetResourceId();
        // With no Context, or when PluginDataManager.useDefaults is set, the raw id number is
        // written instead of a localised label. This is the path equals() takes.
        if (context == null || PluginDataManager.useDefaults) {
            stringBuffer.append("" + presetResourceId() + " (GLO_RUNNING_IN_MAIN) ");
        } else if (drcId == ViewIds.buttonDRCOverlayFR_EP_full) {
            stringBuffer.append(context.getString(StringResourceIds.drc_ph_full) + " ");
        } else if (drcId == ViewIds.buttonDRCOverlayFR_EP_lin) {
            stringBuffer.append(context.getString(StringResourceIds.drc_ph_lin) + " ");
        } else {
            if (drcId == ViewIds.buttonDRCOverlayFR_EP_mp) {
                stringBuffer.append(context.getString(StringResourceIds.drc_ph_mp) + " ");
            } else {
                stringBuffer.append(context.getString(StringResourceIds.drc_ph_soft) + " ");
            }
        }
        // Locale.ENGLISH keeps the decimal point a dot on every device. For example, ep 0.75
        // prints as " ep 75" and an ep smoothing of 0.5 as "0.50".
        Locale locale = Locale.ENGLISH;
        StringBuilder sb = new StringBuilder();
        double d = this.mpAmount;
        MathUtil.appendFormatted(locale, "(mp %.0f", new Object[]{Double.valueOf(d * 100.0d)}, sb, "%");
        double d2 = this.epAmount;
        sb.append(String.format(locale, " ep %.0f", Double.valueOf(d2 * 100.0d)));
        sb.append("%) ");
        stringBuffer.append(sb.toString());
        double d3 = this.mpSmoothing;
        // Smoothing is mentioned only when it is non-zero, so the defaults add nothing to the
        // text.
        if (d3 != 0.0d) {
            stringBuffer.append(String.format(locale, " mp smoothing=%.2f", Double.valueOf(d3)).concat(""));
        }
        double d4 = this.epSmoothing;
        if (d4 != 0.0d) {
            stringBuffer.append(String.format(locale, " ep smoothing=%.2f", Double.valueOf(d4)).concat(""));
        }
        return stringBuffer.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(DrcSettings.class) && describe(null).equals(((DrcSettings) obj).describe(null));
    }

    // Leaves all values at zero
    public DrcSettings(int unused) {
    }
}
