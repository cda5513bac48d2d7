package com.calvirio.hifiapps.fft;

import android.app.Activity;
import android.content.Context;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import acoustics.Logger;
import acoustics.Utils;

public class Measurement implements Serializable {

	// =========================================================================
	// Constants
	// =========================================================================

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	// =========================================================================
	// Fields
	// =========================================================================

	public int channelIndex;

	/** Index in the frequency grid of the first point read from freq_response.txt. */
	public int baseIndex;

	public int micSamplingRateHz;

	public double[] frequencyAxis;

	/** Input samples scaled to the range -1.0 .. 1.0 (see {@link #normalizeSamples(short[], int, int)}). */
	public double[] micInput;

	private double[] fr24PerOctYdB;

	private double[] frSmooth;

	private double[] frSmooth9;

	/** Optional third column of freq_response.txt, 0.0 where missing. */
	private double[] fr24PerOctYdBFluctuations;

	/** NaN marks points without a value. */
	private double[] td24TmpYOrNaN;

	double binWidthHz;

	/** Read from phase_response.txt. */
	double[] phaseCurve;

	private Vector history;

	private Charts.Chart chart;

	public String name;

	public String description;

	final boolean readOnly;

	public Date createdDate;

	public Date changedDate;

	public String inverseLogsweepFilename;

	public boolean hidden;

	public double mainVolume;

	public StringBuffer logText;

	/** Directory of this measurement. */
	public String dirName;

	public String comment;

	public double durationSeconds;

	public boolean selected;

	// =========================================================================
	// Inner Types
	// =========================================================================

	public enum ScalingMode {
		OFF,
		MAX_AT_0,
		USE_AVG_200_1000HZ,
		USE_AVG_500_5000HZ,
		INPUT_IS_DB,
		INPUT_IS_PHASE_MINUS,
		INPUT_IS_PHASE_PLUS
	}

	// =========================================================================
	// Public Static Methods
	// =========================================================================

	/**
	 * Finds a loaded Measurement by its directory name.
	 * @return the Measurement, if any */
	public static Measurement findByName(String name, Context context) {
		ArrayList<Measurement> all = ApplicationHifiApps.result.measurements;
		for (Measurement candidate : all) {
			// Returns null when no loaded measurement has this dirName.
			if (candidate.dirName.equals(name))
				return candidate;
		}
		return null;
	}

	private static Curve computeEnergyTimeCurve(ComplexSpectrum z, int maxSize, int targetBin, double binRate, Context context) {
		// The values go into the real slots of an interleaved complex array, with the imaginary
		// parts left at 0 and zero padding added up to a power of two. For example, 1000 values
		// give nlen 1024 and an array of 2048.
		int nlen = nextPowerOfTwo(z.values.length);
		double[] given0i = new double[nlen << 1];
		for (int k = 0; k < z.values.length; k += 1) {
			given0i[k << 1] = z.values[k];
		}
		double[] solved = FftUtils.transform(given0i, context);

		// Magnitude of each complex point
		double[] irfToShow = new double[z.values.length];
		for (int i = 0; i < z.values.length; i++) {
			int i2 = i << 1;
			double re = solved[i2];
			double im = solved[i2+1];
			double abs = Math.sqrt(re*re + im*im);
			irfToShow[i] = abs;
		}
		ComplexSpectrum abs = new ComplexSpectrum(irfToShow, ComplexSpectrum.WindowType.FLAT, context, maxSize, ComplexSpectrum.SpectrumLayout.REAL, "getEnergyTimeCurveHilbertTrf");
		Curve energyTimeCurve = compressIR(context, maxSize, abs, targetBin == 64 ? 2048 : 4, binRate);
		energyTimeCurve.peakAt = targetBin;
		return energyTimeCurve;
	}

	/**
	 * For each point of the frequency grid between startOffset and endOffset, stores the minimum
	 * and the maximum level in dB found in its band, then shifts the curve according to scaling.
	 */
	private static double[] computeSmoothedCurve(Context context, ComplexSpectrum ffdSpectrum, int startOffset, int endOffset,
			double binWidthHz, ScalingMode scaling, String methodName) {
		// Rounds the span down to an even count, because every grid point takes two slots (min,
		// then max). For example, offsets 0..10 give 11 / 2 * 2 = 10, and curveSize becomes 12.
		int objSize = (endOffset + 1 - startOffset)/2*2;
		int curveSize = objSize + 2;
		double[] smoothedSwl = new double[curveSize];
		int currentBin = 0;
		double spectrumSum = 0;
		int spectrumCount = 0;
		double maxDb = Double.NEGATIVE_INFINITY;
		try {
			for (int i = 0; i < objSize + 1; i += 2) {
				// Only every second grid point is used, starting two points after startOffset.
				int hzInt = i + startOffset + 2;
				if (hzInt >= FrequencyGrid.frequencies.length) {
					break;
				}
				double hzDouble = FrequencyGrid.frequencies[hzInt];
				double startHz = hzDouble / FrequencyGrid.bandFactor;
				double endHz = hzDouble * FrequencyGrid.bandFactor;
				double minForGroup = Double.POSITIVE_INFINITY;
				double maxForGroup = Double.NEGATIVE_INFINITY;
				// Scanning resumes at the bin that ended the previous band, so that bin is visited
				// again for the next band.
				for (int ii = currentBin; ii < ffdSpectrum.values.length / 2; ii += 1) {
					double frequency = ii * binWidthHz;
					// Collected for USE_AVG_200_1000HZ
					if (frequency >= 200.0 && frequency <= 1000.0) {
						spectrumSum += ffdSpectrum.values[ii];
						spectrumCount++;
					}
					// Bins that fall exactly on startHz or endHz belong to no band.
					if (frequency > startHz && frequency < endHz) {
						double level = ffdSpectrum.values[ii];
						if (level > maxForGroup)
							maxForGroup = level;
						if (level < minForGroup)
							minForGroup = level;
					}
					else if (frequency >= endHz) {
						currentBin = ii;
						break;
					}
				}
				// Min AND max in this band
				double readLevel;
				if (minForGroup <= 0.0)
					readLevel = Double.NaN;
				else {
					readLevel = toDecibels(minForGroup);
				}
				smoothedSwl[i] = readLevel;
				// A band that contains no bins leaves max at negative infinity, so its max slot
				// becomes NaN.
				if (maxForGroup <= 0.0)
					readLevel = Double.NaN;
				else {
					readLevel = toDecibels(maxForGroup);
				}
				smoothedSwl[i+1] = readLevel;
				if (maxForGroup > maxDb) maxDb = maxForGroup;
			}
			// A NaN is replaced by the mean of the same kind of slot two places away (min with
			// min, max with max). If a neighbour is also NaN, the result stays NaN. The first and
			// last pairs are never filled.
			for (int i = 2; i < objSize; i += 1) {
				if (Double.isNaN(smoothedSwl[i]))
					smoothedSwl[i] = (smoothedSwl[i-2] + smoothedSwl[i+2])/2.0;
			}
			// The average is 0 when no bin lies in 200..1000 Hz or the sum is negative. With
			// INPUT_IS_DB the values are averaged as they are; otherwise the average is converted
			// to dB and 20 is added.
			double spectrumAvg = spectrumCount != 0 && !(spectrumSum < 0.0)
					? scaling == ScalingMode.INPUT_IS_DB ? spectrumSum / spectrumCount : toDecibels(spectrumSum / spectrumCount) + 20.0
					: 0.0;
			// Modes other than MAX_AT_0 and USE_AVG_200_1000HZ, including USE_AVG_500_5000HZ,
			// shift nothing.
			double offset = 0.0;
			if (scaling == ScalingMode.MAX_AT_0) {
				offset = maxDb;
			}
			else if (scaling == ScalingMode.USE_AVG_200_1000HZ) {
				offset = spectrumAvg;
			}
			for (int i = 0; i < curveSize; i++) {
				smoothedSwl[i] = smoothedSwl[i] - offset;
			}
		} catch (Exception e) {
			// After an error the partly filled array is still returned.
			Logger.logError(context, "Measurement", "36138 "+methodName+" ", e);
		}
		return smoothedSwl;
	}

	/** Number of grid points averaged for the given smoothing, -1 if unknown. */
	public static int getSmoothingWidth(FRSMOO smoothing) {
		// The switch works on the ordinal, so reordering the FRSMOO constants changes these
		// widths.
		switch (smoothing.ordinal()) {
			case 0:
			case 1:
				return 1;
			case 2:
				return 3;
			case 3:
				return 8;
			case 4:
				return 24;
			case 5:
			case 6:
			case 7:
				return 1;
			default:
				return -1;
		}
	}

	// =========================================================================
	// Static Methods
	// =========================================================================

	/**
	 * Finds the peaks of the impulse response and rates its decay.
	 * @param curve  the impulse response in dB
	 * @param impulseCurve  stored in the result and used for its sampling period
	 */
	public static synchronized DecayAnalysis analyzeImpulseResponse(Context context, Curve curve, Curve impulseCurve,
			int postInteractiveCutoffMs, int hearableCutoffMs,
			ValueUnit interactiveCutoffUnit, ValueUnit hearableCutoffUnit, int sampling, String label) {
		DecayAnalysis decayAnalysis = new DecayAnalysis(postInteractiveCutoffMs, hearableCutoffMs, interactiveCutoffUnit, hearableCutoffUnit);
		try {
			// averageDb receives the duration of one curve point in ms, e.g. 4 × 1000 / 48000 =
			// 0.083.
			decayAnalysis.averageDb = impulseCurve.subMode * 1000.0 / sampling;
			decayAnalysis.impulseCurve = impulseCurve;
			calculateT60(context, decayAnalysis, sampling, postInteractiveCutoffMs, hearableCutoffMs,
					interactiveCutoffUnit, hearableCutoffUnit, "getIRAnalysis2 "+label);
			// At 48000 Hz with subMode 4 this gives 12 points per ms, so msPerPoint is about
			// 0.083.
			double pointsPerMilli = ((double) sampling) / (curve.subMode * 1000.0);
			double msPerPoint = 1.0/pointsPerMilli;
			int length = curve.samples.length;
			Math.min(length, pointsPerMilli * 50.0);

			int P1MS = (int) Math.max(1.0, pointsPerMilli * 1.0);
			int P3MS = (int) (pointsPerMilli * 3.0);
			int P2MS = (int) (2.0 * pointsPerMilli);
			int speedOfSound = SetupPreferenceActivity.speedOfSound;
			int P30MS = (int) (pointsPerMilli * 30.0);
			// This is the number of points sound needs to travel 20 cm. At 12 points per ms and
			// speedOfSound 343 it gives 240000 / 34300 = 6 points, so peaks closer than that are
			// thinned by filterPeaks.
			int peakMinDistance = (int) (1000.0 * pointsPerMilli * 20.0 / (speedOfSound * 100.0));
			// First point after the impulse
			int PMIN = Math.max(0, (int) (sampling * 0.01)) / curve.subMode;

			SmoothedCurve s = new SmoothedCurve(P1MS, PMIN, length, curve);
			SmoothedCurve sse = new SmoothedCurve(P3MS, PMIN, length, curve);
			SmoothedCurve p16th = new SmoothedCurve((int) (6.0 * pointsPerMilli), PMIN, length, curve);

			// Sum how much the curve fluctuates or rises again between 2 ms and 30 ms
			double SSE_sum = 0.0d, cumulated = 0;
			// The curve and the smoothed curves must extend at least one point past PMIN + P30MS,
			// because p + 1 is read below.
			for (int p = PMIN + P2MS; p < PMIN + P30MS; p++) {
				if (sse.stdDev[p] > 3.0) {
					if (sse.mean[p] < -10.0 && sse.mean[p] > -20.0) {
						// Between -20 and -10 dB a contribution is weighted linearly, e.g. 0.5 at
						// -15 dB. Above -10 dB it counts in full, and below -20 dB it is ignored.
						SSE_sum += (sse.stdDev[p] - 3.0) * ((sse.mean[p] + 20.0)/10.0);
					}
					else if (sse.mean[p] > -10.0) SSE_sum += (sse.stdDev[p] - 3.0);
				}
				// cumulated is the running minimum of the mean, starting at 0 dB. Only a rise of
				// more than 3 dB above that minimum adds to the sum.
				cumulated = Math.min(cumulated, sse.mean[p]);
				if (sse.mean[p] > cumulated + 3.0) {
					if (sse.mean[p] < -10.0 && sse.mean[p] > -20.0) {
						SSE_sum += (sse.mean[p] - 3.0 - cumulated) * ((sse.mean[p] + 20.0)/10.0);
					}
					else if (sse.mean[p] > -10.0) SSE_sum += (sse.mean[p] - 3.0 - cumulated);
				}
				if (s.mean[p] > s.mean[p-1] && s.mean[p] > s.mean[p+1]) {
					// peak in magnitude
					double dbAbove16th = s.mean[p] - p16th.mean[p];
					double dbAboveZero = s.mean[p] - 0.0;
					// Bit 1 means more than 3 dB above the 6 ms average, and bit 2 means above -15
					// dB. A peak with neither bit set is not recorded.
					int bitflags =
							((dbAbove16th > 3.0) ? 1 : 0)
							+ ((dbAboveZero > -15.0) ? 2 : 0);
					if (bitflags != 0) {
						DecayAnalysis.Peak peak = new DecayAnalysis.Peak(bitflags);
						decayAnalysis.peaks.add(peak);
						peak.dbAboveAvg = dbAbove16th;
						peak.dbAbsolute = dbAboveZero;
						peak.timeMs = (p - PMIN) * msPerPoint;
						// ms × m/s gives mm, so dividing by 10 gives cm. For example, 1 ms at 343
						// m/s is 34 cm.
						peak.distanceCm = (int) (peak.timeMs * SetupPreferenceActivity.speedOfSound / 10.0);
					}
				}
			}
			Logger.log(null, "Measurement", "PEAKS OF : "+ label);
			DecayAnalysis.Peak.filterPeaks(decayAnalysis.peaks, peakMinDistance);

			// Rate the fluctuation on a 0..100 scale
			double avgStd = Math.max(0.0, 52.631578947368425 * (SSE_sum / (P30MS - P2MS) * 200.0 - 0.6));
			decayAnalysis.intervalMs = (int) Math.min(100.0, avgStd);
			Logger.log(context, "Measurement", label + " avgStd=" + String.format(Locale.ENGLISH, "%.2f", avgStd)
					+ " 0_100=" + decayAnalysis.intervalMs + " ");
			logCurveStats(context, label, curve);

			// Highest level between 3 ms and 15 ms
			int P15MS = (int) (pointsPerMilli * 15.0);
			double maxUp = -99999.0;
			for (int i = PMIN + P3MS; i < PMIN + P15MS; i++) {
				double level = curve.samples[i];
				if (level > maxUp) {
					// peakDb receives the time in ms of the highest point, and decayRate (set
					// below) receives its level.
					decayAnalysis.peakDb = (i - PMIN) / pointsPerMilli;
					maxUp = level;
				}
			}
			// The sentinel survives only when the 3..15 ms window is empty.
			if (maxUp == -99999.0) {
				decayAnalysis.decayRate = -1.0;
				decayAnalysis.peakDb = -1.0;
				decayAnalysis.decayType = -1;
			}
			else {
				decayAnalysis.decayRate = maxUp;
				// Levels above -10 dB map to 51 + 5 per dB, capped at 100; levels at or below -10
				// dB map to 50 + 5 per dB, floored at 0. For example, -10 dB gives 50, -5 dB gives
				// 76 and -20 dB gives 0.
				double absolutePart = maxUp - 0.0 + 10.0;
				if (absolutePart > 0.0) {
					decayAnalysis.decayType = Math.min(100, (int) (absolutePart * 5.0) + 51);
				}
				else {
					decayAnalysis.decayType = Math.max(0, (int) (absolutePart * 5.0) + 50);
				}
			}
		} catch (Exception e) {
			// After an error the partly filled analysis is still returned.
			Logger.logError(context, "Measurement", "49311 ", e);
		}
		return decayAnalysis;
	}

	// =========================================================================
	// Instance Methods
	// =========================================================================

	public Charts.Chart getChart(Activity activity, int width, int height, int flags) {
		// The chart is created once, and later width, height and flags are ignored. getHistory
		// behaves the same way.
		if (chart == null) {
			chart = Charts.createChart(activity, this, width, height, flags);
		}
		return chart;
	}

	/** Last part of {@link #dirName}. */
	public String getShortName() {
		String separator = File.separator;
		if (dirName.indexOf(separator) >= 0) {
			return dirName.substring(dirName.lastIndexOf(separator) + 1);
		}
		return dirName;
	}

	public int getPhasePointCount(Context context, int mode, double binWidthHz) {
		prepareCurves(context, mode, binWidthHz);
		return phaseCurve.length;
	}

	public double getFrequency(int index, int mode) {
		return FrequencyGrid.frequencies[baseIndex + index];
	}

	/** @return the value at index, or -8888.0 if there is none */
	public synchronized double getTd24Value(Context context, int index, int mode) {
		prepareCurves(context, mode, binWidthHz);
		double[] values = td24TmpYOrNaN;
		if (values != null && values.length > index) {
			return values[index];
		}
		return -8888.0;
	}

	/** @return the average of the non-NaN values around index, or -7777.0 if there is none */
	public synchronized double getSmoothedTd24Value(Context context, int index, int mode, FRSMOO smoothing) {
		prepareCurves(context, mode, binWidthHz);
		double[] values = td24TmpYOrNaN;
		if (values != null && values.length > index) {
			double[] reference = fr24PerOctYdB;
			int count = 0;
			Utils.check(reference == null || values.length == reference.length,
					"35746 td24TmpYOrNaN.length=" + td24TmpYOrNaN.length + " but fr24PerOctYdB.length="
					+ (fr24PerOctYdB == null ? "null" : String.valueOf(fr24PerOctYdB.length)));
			int width = getSmoothingWidth(smoothing);
			int from = -width / 2;
			// Each index covers width raw points. For example, width 3 and index 5 average points
			// 14..16, and width 24 at index 0 is clipped to 0..23. An empty window returns NaN,
			// and this includes width -1.
			int center = index * width;
			if (center + from < 0) {
				from = 0;
			}
			int to = width + from - 1;
			if (center + to > td24TmpYOrNaN.length - 1) {
				to = td24TmpYOrNaN.length - 1 - center;
			}
			double sum = 0.0;
			for (; from <= to; from++) {
				int i = center + from;
				if (!Double.isNaN(td24TmpYOrNaN[i])) {
					sum += td24TmpYOrNaN[i];
					count++;
				}
			}
			return count == 0 ? Double.NaN : sum / count;
		}
		return -7777.0;
	}

	/** Name of the directory that holds this measurement, without "LIST_" unless keepPrefix. */
	public String getListName(boolean keepPrefix) {
		// Returns the second-to-last path component, or "" when dirName has a single component.
		// For example, "LIST_abc/m1" gives "abc".
		StringTokenizer tokenizer = new StringTokenizer(dirName, File.separator);
		String last = "";
		String parent = "";
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			parent = last;
			last = token;
		}
		if (!keepPrefix && parent.startsWith("LIST_")) {
			return parent.substring(5);
		}
		return parent;
	}

	public String getInfo() {
		DateFormat format = DATE_FORMAT;
		return "created=" + format.format(createdDate) + " changed=" + format.format(changedDate) + " dir=" + dirName;
	}

	public Vector getHistory(Activity activity, int width, int height) {
		if (history == null) {
			history = Charts.createHistory(activity, this, width, height);
		}
		return history;
	}

	/** Scales count samples from offset so that the largest magnitude becomes 1.0. */
	public void normalizeSamples(short[] samples, int offset, int count) {
		// Starting at 1 avoids dividing by zero when all samples are 0. Math.abs on the int
		// promotion keeps -32768 as 32768, so that sample maps to -1.0.
		int max = 1;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, Math.abs(samples[i + offset]));
		}
		micInput = new double[count];
		for (int i = 0; i < count; i++) {
			micInput[i] = (double) samples[i + offset] / max;
		}
	}

	/**
	 * Reads freq_response.txt (type 1) or phase_response.txt (otherwise) of this measurement.
	 * Files with fewer than 24 values are ignored.
	 */
	public void readResponseFile(Context context, int type) {
		String fileName;
		if (type == 1) {
			fileName = "freq_response.txt";
		} else {
			fileName = "phase_response.txt";
		}
		if (Logger.getFile(context, dirName, fileName).exists()) {
			try {
				String text = Logger.readFile(context, "measurements" + File.separator + dirName, fileName);
				StringTokenizer lines = new StringTokenizer(text, "\r\n");
				Vector<Double> values = new Vector<>();
				Vector<Double> extraValues = new Vector<>();
				int lineIndex = 0;
				boolean baseIndexSet = false;
				int checkedLines = 0;
				while (lines.hasMoreTokens()) {
					String line = lines.nextToken();
					// Comment lines do not advance the position in the grid
					lineIndex -= line.startsWith("//") ? 1 : 0;
					line = line.replace(';', ' ');
					double frequency;
					double extra = Double.NaN;
					try {
						StringTokenizer fields = new StringTokenizer(line);
						String first = fields.nextToken();
						// Lines of the forms "100, 2.5", "100;2.5" and "100 , 2.5" are all
						// accepted.
						if (first.endsWith(",")) {
							first = first.substring(0, first.length() - 1);
						}
						frequency = Utils.parseDouble(first, Double.NaN);
						String second = fields.nextToken();
						if (second.equals(",")) {
							second = fields.nextToken();
						}
						if (second.endsWith(",")) {
							second = second.substring(0, second.length() - 1);
						}
						double value = Utils.parseDouble(second, Double.NaN);
						if (fields.hasMoreTokens() && type == 1) {
							String third = fields.nextToken();
							if (third.equals(",")) {
								third = fields.nextToken();
							}
							// extraValues grows only for a parsable third value, and it is matched
							// to values by position.
							extra = Utils.parseDouble(third, Double.NaN);
						}
						// A line whose first field is not a number is skipped but still takes a
						// grid position.
						if (Double.isNaN(frequency)) {
							lineIndex++;
							continue;
						}
						if (!baseIndexSet && type == 1) {
							// Only the first valid line of freq_response.txt sets baseIndex. The
							// lower neighbour wins when it is closer.
							int closest = FrequencyGrid.indexOf(frequency, FrequencyGrid.Rounding.CLOSEST);
							baseIndex = closest;
							if (closest > 0) {
								if (Math.abs(FrequencyGrid.frequencies[closest - 1] - frequency)
										< Math.abs(FrequencyGrid.frequencies[baseIndex] - frequency)) {
									baseIndex--;
								}
							}
							baseIndexSet = true;
						}
						values.add(value);
						if (!Double.isNaN(extra)) {
							extraValues.add(extra);
						}
					} catch (Exception e) {
						lineIndex++;
						continue;
					}
					// The first three lines are compared with the frequency grid
					int checkNumber = checkedLines + 1;
					// A deviation of more than 1/48 of the grid frequency (about 20.8 Hz at 1000
					// Hz) is only logged; the value is kept.
					if (checkedLines < 3) {
						try {
							if (Math.abs(FrequencyGrid.frequencies[baseIndex + lineIndex] - frequency)
									> FrequencyGrid.frequencies[baseIndex + lineIndex] / 48.0) {
								Logger.logError(context, "Measurement",
										"34073 " + checkNumber + "/3 Read f=" + frequency + " expect f[" + baseIndex + "+" + lineIndex
										+ "]=" + FrequencyGrid.frequencies[baseIndex + lineIndex], null);
							}
						} catch (Exception e) {
							// Outside the frequency grid: no comparison
						}
					}
					checkedLines = checkNumber;
					lineIndex++;
				}
				// With fewer values the arrays read earlier stay unchanged. A type other than 1 or
				// 2 reads the phase file but stores nothing.
				if (values.size() >= 24) {
					if (type == 1) {
						fr24PerOctYdB = new double[values.size()];
						fr24PerOctYdBFluctuations = new double[values.size()];
						for (int i = 0; i < fr24PerOctYdB.length; i++) {
							fr24PerOctYdB[i] = values.get(i);
							fr24PerOctYdBFluctuations[i] = extraValues.size() > i ? extraValues.get(i) : 0.0;
						}
					} else if (type == 2) {
						phaseCurve = new double[values.size()];
						for (int i = 0; i < phaseCurve.length; i++) {
							phaseCurve[i] = values.get(i);
						}
					}
				}
			} catch (Exception e) {
				Logger.logError(context, "Measurement", "11056 ", e);
			}
		}
	}
}
