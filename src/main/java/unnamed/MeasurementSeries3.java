package unnamed;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A room mode of a measurement series: a band whose peaks (DataPoints) were found in enough
 * measurements, with the frequency range it spans (lowerBound..upperBound). evaluations holds,
 * per measurement directory, the level at the mode relative to that measurement's one-octave trend.
 */
public final class MeasurementSeries3 extends BandStats {
    public double lowerBound;
    public double upperBound;
    public LinkedHashMap evaluations = new LinkedHashMap();

    /** A placeholder at a frequency, without points: significance and deviation are 0. */
    public MeasurementSeries3(double frequency) {
        super(frequency, 0, -1, 1, null, 0.0, 0.0);
        samples.clear();
    }

    public MeasurementSeries3(double frequency, int measurementCount, int index, int mode, Measurement m, double value, double q) {
        super(frequency, measurementCount, index, mode, m, value, q);
        samples.clear();
    }

    /** How far the mode stands out, summed over the measurements that show it (dB). */
    public final double significance() {
        double sum = 0.0;
        for (Object o : samples) {
            sum += Math.max(0.0, ((DataPoint) o).value);
        }
        return sum;
    }

    /** Spread of the mode's relative level between the measurements (dB). */
    public final double deviation() {
        return Math.sqrt(variance());
    }

    /** Fills the evaluations of each mode from each measurement's response at the mode's frequency. */
    public static void computeScores(Vector<Measurement> measurements, Vector<MeasurementSeries3> modes, Activity activity) {
        for (MeasurementSeries3 mode : modes) {
            mode.evaluations.clear();
            for (Measurement m : measurements) {
                try {
                    int idx = m.findFrIndex(activity, mode.frequency, Measurement.FRSMOO.OCT_24);
                    double level = m.getFrValue(idx, Measurement.FRSMOO.OCT_24);
                    double trend = m.getFrValue(idx, Measurement.FRSMOO.OCT_1_24PTS);
                    mode.evaluations.put(m.dirName, level - trend);
                } catch (Exception e) {
                    FileUtils.logError(activity, "MeasurementSeries", "46770 " + m.dirName, e);
                }
            }
        }
    }
}
