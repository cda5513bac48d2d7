package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * A peak in the measurement data.
 */
public final class MeasurementPeak implements Serializable {

  /**
   * The peak type, a bit mask:
   * - Peak relative to the measurement curve average
   * - Peak absolute
   */
  public int type;

  /** Time index (data sample index) */
  public int sample;

  /** Time value */
  public double time;

  /** Distance */
  public double dist;

  /** Absolute value */
  public double dbAbsolute;

  /**
   * Only keep 1 peak within {@code minSamplesBetweenPeaks} samples, then drop the smaller peaks.
   * @param peaks
   */
  public static void filterPeaks(final Vector<MeasurementPeak> peaks, final int minSamplesBetweenPeaks) {
    try {
      // Delete the lower peak when 2 peaks are too close...
      for (int i = 0; i < 5; i++) {
        for (int j = peaks.size() - 2; j >= 0; j--) {
          if (Math.abs(peaks.get(j).sample - peaks.get(j + 1).sample) < minSamplesBetweenPeaks) {
            peaks.remove(peaks.get(j).dbAbsolute < peaks.get(j + 1).dbAbsolute ? j : j + 1);
          }
        }
      }
      // ... the try to get max 5 peaks
      double[] maxPeaks = new double[5];
      Arrays.fill(maxPeaks, Double.valueOf(-9999));
      for (int i = 0; i < peaks.size(); i++) {
        int minIndex = -1;
        double minValue = Double.MAX_VALUE;
        // Find the smallest maxPeaks value, to replace it...
        for (int j = 0; j < 5; j++) {
          if (maxPeaks[j] < minValue) {
            minValue = maxPeaks[j];
            minIndex = j;
          }
        }
        // ... if the peak in the current restPeaks entry is actually larger:
        if (minIndex != -1) {
          if (peaks.get(i).dbAbsolute > minValue) {
            maxPeaks[minIndex] = peaks.get(i).dbAbsolute;
          }
        }
      }
      // Finally, get the smallest peak from the MaxN peaks:
      double minValue = Double.MAX_VALUE;
      for (int j = 0; j < 5; j++) {
        minValue = Math.min(maxPeaks[j], minValue);
      }
      // Use it to remove all the smaller peaks from displaying:
      for (int i = peaks.size() - 1; i >= 0; i--) {
        if (peaks.get(i).dbAbsolute < minValue && (peaks.get(i).type & MeasurementPeak.REL_AVERAGE) == 0) {
          peaks.remove(i);
        }
      }

      // Debug Print
      final StringBuffer s = new StringBuffer();
      for (int i = 0; i < peaks.size(); i++) {
        s.append("[" + peaks.get(i) + "] ");
      }
      FileUtils.logInfo(null, "MeasurementAnalysis", "PEAKS (Typ, time, dist, dBAboveAvg, dBAbsolute): " + s);
    }
    catch (Exception e) {
      FileUtils.logError(null, "MeasurementAnalysis", "43864 ", e);
    }
  }

  /** Type mask for a peak relative to the curve average */
  private final static int REL_AVERAGE = 1;
  /** Type mask for an absolute peak */
  private final static int ABSOLUTE    = 2;

  @Override
  public final String toString() {
    final StringBuilder s = new StringBuilder("");
    s.append((this.type & MeasurementPeak.REL_AVERAGE) != 0  ? "Relative" : "");
    s.append((this.type & MeasurementPeak.ABSOLUTE) != 0 ? " Absolute" : "");
    s.append(" ");
    FormatUtil.appendFormatted(Locale.ENGLISH, "", new Object[] {this.dist}, s, "");
    s.append(this.sample);
    s.append("");
    FormatUtil.appendFormatted(Locale.ENGLISH, "", new Object[] {this.time}, s, "");
    s.append(String.format(Locale.ENGLISH, "", this.dbAbsolute));
    return s.toString();
  }

}
