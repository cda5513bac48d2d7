package unnamed;

import java.util.Locale;

/** Small text helpers for labels and log lines. */
public final class MathUtil {
    /** Names of the window constraints of MeasurementRequest.constraint, by value. */
    public static final String[] CONSTRAINTS = {"Free", "FDW"};

    private MathUtil() {
    }

    /** prefix followed by the index, e.g. ("readInvFir.ReOnly", 1) gives "readInvFir.ReOnly1". */
    public static String describeIndex(int index, String prefix) {
        return prefix + index;
    }

    /** describeIndex under the name TypedHolder's FDW seek handler uses. */
    public static String appendIndex(int index, String prefix) {
        return describeIndex(index, prefix);
    }

    public static String formatConstraint(int constraint) {
        return constraint >= 0 && constraint < CONSTRAINTS.length ? CONSTRAINTS[constraint] : "" + constraint;
    }

    /** The value of a constraint name or number; unknown text gives 0 (Free). */
    public static int parseConstraint(String s) {
        for (int i = 0; i < CONSTRAINTS.length; i++) {
            if (CONSTRAINTS[i].equalsIgnoreCase(s == null ? "" : s.trim())) {
                return i;
            }
        }
        return AudioUtil2.parseLeadingInt(0, s == null ? "" : s);
    }

    /** Appends the formatted arguments and then suffix to sb. */
    public static void appendFormatted(Locale locale, String format, Object[] args, StringBuilder sb, String suffix) {
        sb.append(String.format(locale, format, args)).append(suffix);
    }

    /** Name of a WeightingTable kind. */
    public static String nameOf(int kind) {
        switch (kind) {
            case 1:
                return "S_FADE_IN";
            case 4:
                return "FLAT_TOP";
            case 5:
                return "S_FADE_OUT";
            default:
                return "WINDOW_" + kind;
        }
    }

    /** acc plus weight times (value - offset). */
    /** Linear blend: (a - t) * lower + upperPart; with a = 1 and upperPart = upper * t the point t between lower and upper. */
    public static double blend(double a, double t, double lower, double upperPart) {
        return (a - t) * lower + upperPart;
    }

    /** The line through c at 0 with slope a - b, taken at x: (a - b) * x + c. */
    public static double interpolate(double a, double b, double x, double c) {
        return (a - b) * x + c;
    }

    public static double weightedAdd(double value, double offset, double weight, double acc) {
        return acc + weight * (value - offset);
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** (a - b) * factor + offset: e.g. a point 5 % into the range b..a, or a cross-fade of two samples. */
    public static double scaleDiffAdd(double a, double b, double factor, double offset) {
        return (a - b) * factor + offset;
    }

    /**
     * Applies a fragment view's final state (DispatchRunnable kind 20): 1 visible, 2 gone, 3 invisible;
     * 0 removes the view from its parent.
     */
    public static void applyState(android.view.View view, int state) {
        if (state == 0) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            view.setVisibility(state == 1 ? android.view.View.VISIBLE : state == 2 ? android.view.View.GONE : android.view.View.INVISIBLE);
        }
    }
}
