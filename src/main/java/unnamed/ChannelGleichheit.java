package unnamed;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SettingKeys;

import java.util.Hashtable;
import java.util.Locale;

/**
 * A value of the report graded by the limits of a grade setting of the report settings tab
 * (SettingKeys.ROOM_MODE_RATING ...: "3,6,9,12", or "10...40" spread over the grades). Grade 0 is
 * the best; each limit the value exceeds adds one. The grade names come from the grade names
 * setting ("A B C D E"), the colour runs from green (best) to red (worst).
 */
public class ChannelGleichheit {
    public final double value;
    public final double[] limits;
    public final String[] names;
    public final int grade;
    public final String color;
    public String text;

    /** limits and names null: those of the setting key. */
    public ChannelGleichheit(double value, double[] limits, String[] names, String key) {
        this.value = value;
        this.names = names != null ? names : gradeNames();
        this.limits = limits != null ? limits : limitsOf(key, this.names);
        this.grade = Double.isNaN(value) ? -1 : gradeOf(value, this.limits);
        String[] colors = MeasurementSeries.gradientColors("#00c000", this.limits.length + 1, "#e00000");
        this.color = grade < 0 ? "#c0c0c0" : colors[grade];
        this.text = grade < 0 ? "-" : String.format(Locale.ENGLISH, "%.1f dB (%s)", value, gradeName());
    }

    public final String gradeName() {
        return grade < 0 ? "-" : grade < names.length ? names[grade] : "" + (grade + 1);
    }

    public static String setting(String key) {
        Hashtable values = ApplicationHifiApps.apsManager.cachedValues;
        Object v = values == null ? null : values.get(key);
        for (int i = 0; v == null && i < SettingKeys.KEYS.length; i++) {
            v = SettingKeys.KEYS[i].equals(key) ? SettingKeys.DEFAULTS[i] : null;
        }
        return v == null ? "" : (String) v;
    }

    public static String[] gradeNames() {
        return GradesDialogFragment.splitNames(setting(SettingKeys.GRADE_NAMES));
    }

    /** The limits of a grade setting, one fewer than there are grade names (at least two). */
    public static double[] limitsOf(String key, String[] names) {
        int[] l = GradesDialogFragment.parseLimits(setting(key), Math.max(2, names.length - 1));
        double[] d = new double[l.length];
        for (int i = 0; i < l.length; i++) {
            d[i] = l[i];
        }
        return d;
    }

    /** The number of limits below the value (the magnitude, as levels may be given negative). */
    public static int gradeOf(double value, double[] limits) {
        int g = 0;
        while (g < limits.length && Math.abs(value) > limits[g]) {
            g++;
        }
        return g;
    }

    /** Whether the value has the grade given as digit ('0' best). A NaN value cannot be graded. */
    public static boolean isRated(double value, String key, char grade) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("no value to rate for " + key);
        }
        String[] names = gradeNames();
        return gradeOf(value, limitsOf(key, names)) == grade - '0';
    }
}
