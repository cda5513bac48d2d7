package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

/**
 * Range axis of the frequency-response overlay. The FR part spans rangeMin..rangeMax dB: the
 * loudest bin of each curve sits at 0 dB, the dynamic range of the settings lies below it, and
 * each further curve is pushed 5 dB per spacing step lower. Phase or group delay (tdMin..tdMax,
 * rad or ms) is mapped onto frMin..frMax when both are shown, and then labelled on the right axis.
 */
public final class AxisLimits {
    public double rangeMin;
    public double rangeMax;
    public double rangeStep;
    public double frMin = Double.NaN;
    public double frMax = Double.NaN;
    public double tdMin = Double.NaN;
    public double tdMax = Double.NaN;

    /**
     * @param phaseRank 999 no phase, 2 group delay in ms, else phase in rad
     * @param vSpacing  spacing steps of 5 dB between successive curves
     * @param phaseDelay delay in ms that the phase curves are compensated by
     */
    public AxisLimits(Context context, Vector measurements, int phaseRank, int vSpacing, double phaseDelay) {
        int curves = measurements == null ? 1 : Math.max(1, measurements.size());
        rangeMax = 5.0;
        rangeMin = -SetupPreferenceActivity.getDbRange(context) - 5.0 * vSpacing * (curves - 1);
        rangeStep = 11;
        if (phaseRank == 999) {
            return;
        }
        frMin = rangeMin;
        frMax = rangeMax;
        if (phaseRank == 2) {
            // After the delay compensation the group delay of interest lies around 0 ms.
            tdMin = -10.0;
            tdMax = 10.0;
        } else {
            tdMin = -Math.PI;
            tdMax = Math.PI;
        }
    }

    /** The time-domain value (rad or ms) at range value y, the inverse of the phase mapping. */
    public double toTd(double y) {
        return (y - frMin) * (tdMax - tdMin) / (frMax - frMin) + tdMin;
    }
}
