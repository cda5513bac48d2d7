/*
 * Fits measured levels, smoothed with FRSMOO.OCT_24, against a computed reflection interference
 * curve to estimate the path difference between reflected and direct sound. describe drives the
 * work. It builds a 120-point template with buildTemplate and has evaluateMatch compute both
 * curves' means and variances over the 80–600 Hz window and score them. It then sweeps candidate
 * distances with normalizedScore. normalizedScore reads the statistics that the preceding
 * evaluateMatch stored in fields, and describe leaves bestDistance, scaleFactor and offset in
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import unnamed.Measurement.FRSMOO;

import java.io.Serializable;
import java.util.Locale;

/** Compares measured levels with a calculated reflection curve and searches the best matching path difference. */
public final class MeasurementSeries2 implements Serializable {
  /**
   * Frequency-index window of the last evaluateMatch: the overlap of 80–600 Hz with the measured
   * range.
   */
  public int minIndex, maxIndex;
  /**
   * Mapping of the template onto measured levels, updated whenever describe's search improves.
   */
  public double scaleFactor, offset;
  public double bestDistance;
  public Measurement m;
  public int index;
  // model (measured levels) and template statistics of the last match
  public double meanLevel = 0, meanAmplitude = 0, varianceLevel = 0, varianceAmplitude = 0;
  public final double frequency, lowerDistance, upperDistance, frequencyLimit;

  /**
   * Runs describe at once with the span upper minus lower, template height 10 and top 0, so the
   * fields hold a finished match; the returned text is discarded.
   */
  public MeasurementSeries2(Context ctx, Measurement m, double frequency, double lowerDistance, double upperDistance, double frequencyLimit) {
    this.frequency = frequency;
    this.lowerDistance = lowerDistance;
    this.upperDistance = upperDistance;
    this.frequencyLimit = frequencyLimit;
    this.m = m;
    describe(ctx, upperDistance - lowerDistance, 10.0, 0.0);
  }

  /** Delivers a theoretical reflection curve of 120 values, scaled to [minAmplitude, maxAmplitude]. */
  public static float[] buildTemplate(double minAmplitude, double maxAmplitude, double frequency, int preset, Context ctx) {
    // Template index i maps to frequency-table index preset + i, so R[0] lines up with index
    // preset.
    final int length = 120;
    float[] result = new float[1];
    try {
      result = new float[length];
      double max = -99999, min = 9999;
      for (int i = 0; i < length; i++) {
        final int f = preset + i;
        final double[] frequencies = FrequencyTable.frequencies;
        // Past the table end, frequencies are extrapolated from the last entry in steps of 0.1 per
        // template index.
        final double frequency1 = (f < frequencies.length) ? frequencies[f] : frequencies[frequencies.length - 1] + i * 0.1;
        // The caller passes distance + 2.0, so subtracting 2 restores the path difference;
        // dividing by the wavelength gives a wavelength count, e.g. 1 m at 343 Hz is exactly 1.
        final double theoretical = (frequency - 2.0) / (343.0/*m/s*/ / frequency1);
        final double phase = theoretical % 1.0 * 2.0 * Math.PI;
        // Reflection strength falls as 1/(distance + 2), e.g. 0.333 for 1 m.
        final double amplitude = 1.0 / frequency;
        final double r = Math.cos(phase) * amplitude + 0.5;
        final double im = amplitude * Math.sin(phase);
        // 10·ln of the magnitude of a direct part 0.5 plus the phase-shifted reflection.
        final double noise = Math.log(Math.sqrt(im * im + r * r)) * 10.0;
        max = Math.max(max, noise);
        min = Math.min(min, noise);
        result[i] = (float) noise;
      }
      // Linear rescale mapping the curve's minimum to minAmplitude and maximum to maxAmplitude.
      final float c1 = (float) ((maxAmplitude - minAmplitude) / (max - min));
      for (int i = 0; i < length; i++) {
        result[i] = (result[i] - (float) min) * c1 + (float) minAmplitude;
      }
      return result;
    } catch (Exception ex) {
      // On failure the one-element or partly filled array is returned instead of throwing.
      FileUtils.logError(ctx, "MeasurementSeries", "54854 ", ex);
      return result;
    }
  }

  /* Based on CORRELATION (without DC term, subtracting average values!) */
  public final int evaluateMatch(Context ctx, int firstIndex, float[] R) {
    final FRSMOO smooth = FRSMOO.OCT_24;
    try {
      // Cleared first so a rejected match leaves zeros, not an earlier call's values.
      varianceAmplitude = 0;
      varianceLevel = 0;
      meanAmplitude = 0;
      meanLevel = 0;

      if (firstIndex == 0)
        return -1;

      minIndex = Math.max(FrequencyTable.indexOf(80.0), m.startIndex);
      maxIndex = Math.min(FrequencyTable.indexOf(600.0), m.startIndex + m.getFrLength(ctx, smooth));
      // Needs at least 48 bins, and the template may start at most 24 bins below the window.
      if (maxIndex - minIndex < 48 || firstIndex < minIndex - 24)
        return -1; // NO match!

      int i = minIndex;
      while (i < maxIndex) {
        meanLevel += m.getFrValue(i - m.startIndex, smooth);
        i++;
      }
      meanLevel /= (maxIndex - minIndex);
      i = minIndex;
      while (i < maxIndex) {
        final double b1 = m.getFrValue(i - m.startIndex, smooth) - meanLevel;
        varianceLevel += b1 * b1;
        i++;
      }
      varianceLevel /= (maxIndex - minIndex);
      // Template statistics cover all of R, not only the part overlapping the window.
      for (double remeasured : R)
        meanAmplitude += remeasured;
      meanAmplitude /= R.length;
      for (double remeasured : R) {
        final double b1 = remeasured - meanAmplitude;
        varianceAmplitude += b1 * b1;
      }
      varianceAmplitude /= R.length;

      return normalizedScore(firstIndex, R);
    } catch (Exception ex) {
      FileUtils.logError(ctx, "MeasurementSeries", "36758 B2MMatch ", ex);
    }
    return -1;
  }

  /** Correlation coefficient, mapped to 0..100. */
  public final int normalizedScore(int firstIndex, float[] R) {
    // Only indices where the template, starting at firstIndex, overlaps the window enter the sum.
    final int fMin = Math.max(firstIndex, minIndex),
          fMax = Math.min(R.length + firstIndex, maxIndex);
    double sum = 0;
    for (int i = fMin; i < fMax; i++)
      sum += (R[i - firstIndex] - meanAmplitude) *
                  (m.getFrValue(i - m.startIndex, FRSMOO.OCT_24) - meanLevel);
    sum /= (fMax - fMin);
    // Covariance over both standard deviations gives a coefficient near −1..1.
    sum /= Math.sqrt(varianceAmplitude) * Math.sqrt(varianceLevel); // NORMALIZATION

    // Maps −1 to 0, 0 to 50, 1 to 100, then clamps; e.g. 0.4 gives 70.
    return Math.max(0, Math.min(100, (int) (50.0 * (1.0 + sum))));
  }

  /** Returns a user readable string describing the match, or a short error message. */
  public final String describe(Context ctx, double distance, double amplitude0, double distance0) {
    final Integer minFrequency = 80, maxFrequency = 600;
    try {
      StringBuffer result = new StringBuffer();
      final String pathDifference = AudioUtil2.pickLocalized(
          "Path difference between reflected and non-reflected sound (setting of top seekbar) ",
          "Wegunterschied zwischen reflektiertem und nicht reflektiertem Schall (Einstellung oberer Seekbar) ");

      final String correlation = AudioUtil2.pickLocalized(
          "Correlation between measurement values and calculated reflection ",
          "Korrelation zwischen Messwerten und berechneter Reflexion ");

      // Starts 24 bins below the frequency whose half wavelength equals the distance (1 m gives
      // 171.5 Hz), floored at 0.
      final int firstFrequency1 = Math.max(0, FrequencyTable.indexOf(343.0/*m/s*/ / (distance * 2.0)) - 24);
      final double minAmplitude = distance0 - amplitude0;
      final int theoreticallyEqual = evaluateMatch(ctx, firstFrequency1,
          buildTemplate(minAmplitude, distance0, distance + 2.0, firstFrequency1, ctx));
      int rMaxBest = -1;
      if (theoreticallyEqual == -1)
        return String.format(Locale.ENGLISH, AudioUtil2.pickLocalized(
                "Measurement and preset frequency must be %d - %d Hz",
                "Vorgegebene Frequenz muss %d - %d Hz sein."),
            minFrequency, maxFrequency);

      // Score goes back to −100..100, e.g. 70 prints 40; "%." is appended after formatting so the
      // percent sign stays literal.
      result.append(String.format(Locale.ENGLISH, pathDifference + "%.2f m. " + correlation + " %d ",
          distance, (theoreticallyEqual - 50) * 2).concat("%.\n\n"));

      // Search spans 0.6 to 1.8 times the distance, never below 0.05 m.
      final double probeDistance0 = Math.max(0.05, 0.6 * distance), bestMaximizedDistance = Math.max(0.05, 1.8 * distance);

      // Geometric 0.5 % steps give about 220 probes when unclamped; strict > keeps the first of
      // equal scores.
      for (double probeDistance = probeDistance0; probeDistance <= bestMaximizedDistance; probeDistance *= 1.005) {
        // Every probe reuses the statistics of the initial evaluateMatch, since normalizedScore
        // does not recompute them.
        int r1 = normalizedScore(firstFrequency1, buildTemplate(minAmplitude, distance0,
            2.0 + probeDistance, firstFrequency1, ctx));
        if (r1 > rMaxBest) {
          bestDistance = probeDistance;
          // Standard-deviation ratio and mean difference map the template onto measured levels.
          scaleFactor = Math.sqrt(varianceLevel / varianceAmplitude) * amplitude0;
          offset = distance0 - meanAmplitude + meanLevel;
          rMaxBest = r1;
        }
      }
      result.append(String.format(Locale.ENGLISH, AudioUtil2.pickLocalized("Search nearby for higher values... Highest correlation found for ",
          "Suche in der Nähe nach höheren Werten... Höchste Korrelation gefunden für ")
          + "%.2f m.: %d ", bestDistance, (rMaxBest - 50) * 2) + "%.\n\n")
          .append(String.format(Locale.ENGLISH, AudioUtil2.pickLocalized("Details: Search range ", "Details: Suchbereich ") +
              "%.2f ... %.2f m, %d ... %d Hz", probeDistance0, bestMaximizedDistance, minFrequency, maxFrequency));

      return result.toString();
    } catch (Exception ex) {
      FileUtils.logError(ctx, "MeasurementSeries", "36147 ", ex);
      return "ERROR: " + ex;
    }
  }

  @Override
  public final String toString() {
    // Only the distance span and frequency vary; the rest is constant text.
    return "deltaL_m=" + String.format(Locale.ENGLISH, "%.2f", upperDistance - lowerDistance) + " m "
        + " f=" + String.format(Locale.ENGLISH, "%.1f", this.frequency) + " Hz "
        + " matching Extrema:NULL a=" + 0.0;
  }

  /**
   * Delegates with zero bounds and NaN frequencies, so describe runs with a zero path difference;
   * if that match is accepted, the search is a single probe at 0.05 m.
   */
  public MeasurementSeries2(Activity activity, Measurement m, int index) {
    this(activity, m, Double.NaN, 0.0, 0.0, Double.NaN);
    this.m = m;
    this.index = index;
  }
}
