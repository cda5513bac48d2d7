/*
 * Serves two unrelated roles chosen by kind. Kind 0, from the no-argument constructor, splits
 * 20..4800 Hz into logarithmic frequency segments and renders them as text, or as an HTML table
 * together with windows built from settings. Kind 1, from the Function0 constructor, is a lazy
 * value: getValue runs the initializer once under a lock and caches the result. toString switches
 * on kind, while getValue and isInitialized do not.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * Either describes how FFT windows map to frequency segments (kind 0)
 * or holds a lazily initialized value (kind 1).
 */
public final class WindowFrequencyMethod implements Serializable, kotlin.Lazy<Object> {
    /** Value of a kind-1 object before its initializer ran. */
    private static final Object UNINITIALIZED = new Object();
    public final int kind;
    /** kind 0: debug name of the window length selection method */
    public String label;
    /** kind 0: segments dividing the spectrum into frequency windows */
    public Integer[] segments;
    /** kind 0: the measurement settings */
    public MeasurementRequest settings;
    /** kind 1: the initializer */
    public Object nameOrInitializer;
    /** kind 1: the lazy value */
    public volatile Object value;
    /** kind 1: the lock guarding initialization */
    public Object settingsOrLock;

    public WindowFrequencyMethod() {
        this.kind = 0;
        this.label = "Free";
        // The segment count is read from the overlay slice setting; a count below 1 leaves
        // segments null.
        this.segments = WindowFrequencyMethod.computeSegments(null, FrOverlayFragment.fdwSlicesSetting.value);
    }

    private static final long serialVersionUID_PLACEHOLDER_UNUSED = 0L;

    public WindowFrequencyMethod(final kotlin.jvm.functions.Function0<Object> i) {
        this.kind = 1;
        this.nameOrInitializer = i;
        this.value = UNINITIALIZED;
        this.settingsOrLock = this;
    }

    @Override
    public Object getValue() {
        // The fast path reads the volatile value without locking; the second check inside the lock
        // stops two threads from both running the initializer.
        if (this.value != UNINITIALIZED) {
            return this.value;
        } else {
            synchronized (this.settingsOrLock) {
                if (this.value != UNINITIALIZED) {
                    return this.value;
                } else {
                    kotlin.jvm.functions.Function0<Object> i2 = (kotlin.jvm.functions.Function0<Object>) this.nameOrInitializer;
                    this.value = i2.invoke();
                    // Dropping the initializer after use lets whatever it captured be collected;
                    // later calls never reach it because value is no longer UNINITIALIZED.
                    this.nameOrInitializer = null;
                    return this.value;
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        // A kind-0 object never assigns value, so it reports true here and getValue returns null.
        return this.value != UNINITIALIZED;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuffer stringBuf = new StringBuffer("wndwToFreqMethod " + label + " ");
                if (segments != null) {
                    stringBuf.append("\n fDividerSegments_Hz[" + segments.length + "]: ");
                    for (int i : segments) {
                        stringBuf.append(" " + ((i == Integer.MAX_VALUE) ? "END_FDW_HZ" : i));
                    }
                } else {
                    stringBuf.append("\nfDividerSegments_Hz==null");
                }
                stringBuf.append("\nwfSettings=" + settings);
                return stringBuf.toString();
            default:
                if (this.value != UNINITIALIZED) {
                    return String.valueOf(this.getValue());
                } else {
                    return "Lazy value not initialized yet.";
                }
        }
    }

    /** computeSegments, formatSegments and buildHtmlReport under the names of their callers. */
    public static Integer[] defaultSegments(final Context context, final int numMeasurementWns) {
        return computeSegments(context, numMeasurementWns);
    }

    public static String format(Integer[] segments) {
        return formatSegments(segments);
    }

    public String describe() {
        return buildHtmlReport();
    }

    /** Splits the 20..4800 Hz range logarithmically into numMeasurementWns
     * divisions. 0 and Integer.MAX_VALUE are the 1st and last elements in the returned array  */
    public static Integer[] computeSegments(final Context context, final int numMeasurementWns) {
        final int minFrequency_Hz = 20;
        final int endFrequency_Hz = 4800;
        if (numMeasurementWns < 1) {
            FileUtils.logError(context, "FDWCalculator", "36757 _cnt=" + numMeasurementWns, null);
            return null;
        } else if (numMeasurementWns == 1) {
            Integer[] fDividerSegments_Hz = new Integer[]{
                    0,
                    Integer.MAX_VALUE};
            return fDividerSegments_Hz;
        } else {
            // n windows need n+1 boundaries: 0 first, Integer.MAX_VALUE last, and n-1 inner
            // points.
            Integer[] newSegments = new Integer[numMeasurementWns + 1];
            double log10minFreq = Math.log10(minFrequency_Hz);
            double log10endFreq = Math.log10(endFrequency_Hz);
            for (int i = 1; i < (newSegments.length - 1); i++) {
                // Inner points are evenly spaced in log10 between 20 and 4800 Hz and truncated to
                // int. For n = 2 the single point is 10^((log10 20 + log10 4800)/2) = sqrt(96000)
                // ≈ 309.8, stored as 309, giving {0, 309, MAX_VALUE}.
                newSegments[i] = (int) Math.pow(10, ((i * (log10endFreq - log10minFreq)) / (numMeasurementWns)) + log10minFreq);
            }
            newSegments[0] = 0;
            newSegments[newSegments.length - 1] = Integer.MAX_VALUE;
            return newSegments;
        }
    }

    public static String formatSegments(Integer[] segments) {
        StringBuffer sb = new StringBuffer();
        // Each Integer is unboxed and widened to double for %.0f; a null array or a null element
        // throws NullPointerException.
        for (double d : segments) {
            sb.append(String.format(Locale.ENGLISH, "%.0f ", d));
        }
        if (sb.length() > 0) {
            // Drops the trailing space, so {0, 309, MAX_VALUE} becomes 0 309 2147483647; an empty
            // array gives an empty string.
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    public String buildHtmlReport() {

        // Spaces are later replaced by &nbsp;, so the tag is written as font*color to keep its own
        // space intact, then restored.
        StringBuffer sb = new StringBuffer("<html><body><pre>Windows to frequency segments<br/>\r\n window Heisenberg freq[Hz] cycles");
        try {
            // settings must be set before this call; otherwise the resulting NullPointerException
            // is caught below.
            Vector<FrequencyWindow> windows = settings.buildWindows(1000);

            int wnOrd = 0;
            for (FrequencyWindow aWindow : windows) {
                // write it with the color
                String color = GuiUtil.hexColors[(wnOrd + 1) % 10];
                sb.append("<font*color='" + color + "'>");
                Object[] args = new Object[2];
                args[0] = wnOrd + 1;
                args[1] = aWindow.samplesToMs(aWindow.end - aWindow.start);
                sb.append(String.format(Locale.ENGLISH, "<br/>\r\n%2d) %4dms ", args));
                // The Hz column is 1000 divided by the window length in ms, for example 25 for a
                // 40 ms window.
                sb.append(FdwCalculator.formatFrequency(1000.0 / aWindow.samplesToMs(aWindow.end - aWindow.start), true) + "Hz  ");
                // Window i is paired with segments i and i+1, so segments needs at least one more
                // entry than there are windows.
                sb.append(FdwCalculator.formatFrequency(segments[wnOrd].intValue(), true) + "-"
                        + FdwCalculator.formatFrequency(segments[wnOrd + 1].intValue(), false) + "  ");
                // The cycles column is frequency times window length in seconds: a 500 Hz lower
                // bound in a 40 ms window gives 20.0, and an upper bound of MAX_VALUE prints as ∞.
                sb.append(String.format(Locale.ENGLISH, "%.1f-", new Object[]{(double) (segments[wnOrd].intValue() * aWindow.samplesToMs(aWindow.end - aWindow.start) / 1000.0d)}));
                sb.append((segments[wnOrd + 1].intValue() == Integer.MAX_VALUE) ? "∞" : String.format(Locale.ENGLISH, "%.1f", new Object[]{(double) (segments[wnOrd + 1].intValue() * aWindow.samplesToMs(aWindow.end - aWindow.start) / 1000.0d)}));
                sb.append("</font>");
                wnOrd++;
            }
            sb.append("</pre></body></html>");
            // This line is reached only when no exception occurs, so the error path returns the
            // text with plain spaces and the font*color tags unrestored.
            sb = new StringBuffer(sb.toString().replace(" ", "&nbsp;").replace("font*color", "font color"));
        } catch (Exception e) {
            sb.append("\n37436 " + e.getMessage());
        }
        return sb.toString();
    }

}
