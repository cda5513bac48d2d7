package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement;

import java.io.Serializable;

/**
 * Result of comparing two frequency responses.
 */
public class SpectrumComparison implements Serializable {

	public double meanDifference;		// NaN if the spectra could not be compared, else equal to meanAbsDifference
	public double meanAbsDifference;	// Average absolute difference between all frequency contents betwen the two spectra
	public double maxDifference;		// Maximum difference between two frequency contents
	public double lowerBound;			// Lower bound of frequency range of same spectral trends around frequency of maximum differences
	public double upperBound;			// Upper bound of frequency range of same spectral trends around frequency of maximum differences
	public Measurement spectrumA;
	public Measurement spectrumB;
	
	/**
	 * Compares two frequency responses and returns the differences in a new SpectrumComparison object.
	 * @param context : Android context
	 * @param measurement1 : First measurement to be compared
	 * @param measurement2 : Second measurement to be compared
	 * @param freAbove in <b>Hz</b>: Lower bound of the relevant frequency range to be analyzed 
	 * @param freBelow in <b>Hz</b> : Upper bound of the relevant frequency range to be analyzed
	 */
	public static SpectrumComparison compareSpectra(
			final Context context, Measurement measurement1, Measurement measurement2, double freAbove, double freBelow) {
		// Calculates using 1/8 octave
		final Measurement.FRSMOO SMOO = Measurement.FRSMOO.OCT_8;
		// New fields start at 0, so maxDifference begins at 0 and the bounds stay 0 if no
		// difference exceeds it.
		SpectrumComparison result = new SpectrumComparison();
		int lowerIndex1;
		int upperIndex1;
		try {
			lowerIndex1 = measurement1.findFrIndex(context, freAbove, SMOO);
			upperIndex1 = measurement1.findFrIndex(context, freBelow, SMOO);
			int lowerIndex2 = measurement2.findFrIndex(context, freAbove, SMOO);
			int upperIndex2 = measurement2.findFrIndex(context, freBelow, SMOO);
			// Both spectra must map the range to the same indices, or the result is NaN; a lookup
			// that throws gives NaN too.
			if (lowerIndex1 != lowerIndex2 || upperIndex1 != upperIndex2)
				throw new Exception();
		} catch (Exception e) {
			result.meanDifference = Double.NaN;
			return result;
		}
		
		// Get the peak values of each measurement in range from above to below
		double frLeftPeak1 = -99999;
		double frLeftPeak2 = -9999;
		// The range is half-open: upperIndex1 itself is never read.
		for (int idx = lowerIndex1; idx < upperIndex1; idx++) {
			double measurement1Value = measurement1.getFrValue(idx, SMOO);
			double measurement2Value = measurement2.getFrValue(idx, SMOO);
			if (!(frLeftPeak1 > measurement1Value)) {
				frLeftPeak1 = measurement1Value;
			}
			if (!(frLeftPeak2 > measurement2Value)) {
				frLeftPeak2 = measurement2Value;
			}
		}
		
		// Only points within the configured dB range below each peak are used
		final int displayDBrange = SetupPreferenceActivity.getDbRange(context);
		double powerSum1 = 0.0;
		double powerSum2 = 0.0;
		int	   usedPoints = 0;
		// A point counts only if it lies within displayDBrange of its own peak in both spectra.
		// With a peak of 0 dB and a range of 50, a -60 dB point is skipped for both.
		for (int idx = lowerIndex1; idx < upperIndex1; idx++) {
			double measurementValue1 =measurement1.getFrValue(idx, SMOO);
			double measurementValue2 =measurement2.getFrValue(idx, SMOO);
			if (measurementValue1 < frLeftPeak1 - displayDBrange || measurementValue2 < frLeftPeak2 - displayDBrange)
				continue;
			powerSum1 += measurementValue1;
			powerSum2 += measurementValue2;
			usedPoints++;
		}
		// No point passed the filter, so there is nothing to average and the result is NaN.
		if (usedPoints == 0) {
			result.meanDifference = Double.NaN;
			return result;
		}
		double meanValue1 = powerSum1 / usedPoints;
		double meanValue2 = powerSum2 / usedPoints;
		
		// Calculate mean differences
		int   totalDifferenceIndex = -1;
		double absDifferenceSum = 0;
		for (int idx = lowerIndex1; idx < upperIndex1; idx++) {
			double measurementValue1 =measurement1.getFrValue(idx, SMOO);
			double measurementValue2 =measurement2.getFrValue(idx, SMOO);
			if (measurementValue1 < frLeftPeak1 - displayDBrange || measurementValue2 < frLeftPeak2 - displayDBrange) {
				continue;
			}
			// Each value is taken relative to its own mean, so a constant level offset cancels: 70
			// vs 80 with means 70 and 80 gives 0.
			double absDifference = Math.abs((measurementValue2 - meanValue2) - (measurementValue1 - meanValue1));
			absDifferenceSum += absDifference;
			
			// Strict > keeps the first index of the maximum; if every difference is 0,
			// totalDifferenceIndex stays -1.
			if (absDifference > result.maxDifference) {
				result.maxDifference = absDifference;
				result.lowerBound = measurement1.getFrFreq(idx, SMOO);
				result.upperBound = measurement1.getFrFreq(idx, SMOO);
				totalDifferenceIndex = idx;
			}
		}

		result.meanAbsDifference = absDifferenceSum / usedPoints;
		result.meanDifference = result.meanAbsDifference;
		// Calculate frequency range around maximum difference index of same spectral trend
		double minimumRange = (result.maxDifference + result.meanAbsDifference) / 2;
		// The range widens one index per step on each side and stops completely at the first
		// neighbour on either side below the threshold. Raw values are compared here, without the
		// mean offsets.
		for (int distance = 1; totalDifferenceIndex >= 0 && distance < 999999; distance++) {
			// Upper bound
			if (totalDifferenceIndex + distance < upperIndex1) {
				if (Math.abs(measurement1.getFrValue(totalDifferenceIndex + distance, SMOO) - measurement2.getFrValue(totalDifferenceIndex + distance, SMOO)) < minimumRange) {
					break;
				} else {
					result.upperBound = measurement1.getFrFreq(totalDifferenceIndex + distance, SMOO);
				}
			}
			// Lower bound
			if (totalDifferenceIndex - distance >= lowerIndex1) {
				if (Math.abs(measurement1.getFrValue(totalDifferenceIndex - distance, SMOO) - measurement2.getFrValue(totalDifferenceIndex - distance, SMOO)) < minimumRange) {
					break;
				} else {
					result.lowerBound = measurement1.getFrFreq(totalDifferenceIndex - distance, SMOO);
				}
			}
		}
		
		return result;
	}
}
