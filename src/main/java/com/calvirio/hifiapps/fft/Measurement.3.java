package com.calvirio.hifiapps.fft;

import android.content.Context;
import com.calvirio.hifiapps.FormatUtil;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

import tools.KeyValue;
import tools.LinearRegression;
import tools.Localizer;
import tools.Logger;
import tools.SpectrumCalc;
import tools.WavWriter;
import ui.UserMessages;

public class Measurement implements Serializable{
	public StringBuffer debugLog;
	public StringBuffer debugLogAlt;
	
	/////////////////////////////// container /////////////////////////////////////// container //////////
	
	public volatile CacheState cacheState;
	
	public static enum ScalingMode {OFF, MAX_AT_0, USE_AVG_200_1000HZ, USE_AVG_500_5000HZ, INPUT_IS_DB, INPUT_IS_PHASE_MINUS, INPUT_IS_PHASE_PLUS} 
	
	public static enum IrLoadSource{JUST_AFTER_LOGSWEEP, RELOAD_FROM_HD, GET_XXX}
	
	///////////////////////////// member /////////////////////////////////////////// member /////////////
	
	public int baseIndex; // first index in FrequencyGrid.frequencies above logsweepF2, set in prepareFr

	public String html1;

	public ChannelConfig.StereoChannel channel;
	
	public boolean hidden;
	
	public double endFreq, logsweepF2;

	public double lengthSec;

	public int sampleRate;

	public String dirName;

	public String inverseLogsweepFilename;
	
	final boolean cached;

	private double[] fr24PerOctYdB;
	private double[] fr24PerOctYdBFluctuations;

	public double[] micInput;

	public double[] invSweep;

	public ComplexSpectrum impulseResponse;

	/** Computes T60 of analysis.decayCurve, starting at the peak, either by a rule or by start/end limits in dB or ms. */
	public static void computeT60(Context ctx, DecayAnalysis analysis, int peakPosition, int startParam, int endParam,
								  DecayAnalysis.ValueUnit startUnit, DecayAnalysis.ValueUnit endUnit, String _dbg) {
		StringBuilder log = new StringBuilder("doT60Calculations(_dbg=" + _dbg + ", startparm="
				+ FormatUtil.formatParam(startParam, startUnit) + ", endparm=" + FormatUtil.formatParam(endParam, endUnit) + ")\n");
		// peakPosition is scaled by 1/100 before mapping to curve points. For example, 48000
		// becomes sample 480, and with 4 samples per point that is index 120. Negative positions
		// clamp to index 0.
		int peakSample = (int) (peakPosition * 0.01);
		try {
			int peakIdx = Math.max(0, peakSample) / analysis.decayCurve.samplesPerPoint;
			double dbAtPeak = analysis.decayCurve.dbValues[peakIdx];
			int idxMinus5dB = -1, idxMinus10dB = -1, idxMinus15dB = -1, idxMinus20dB = -1, idxMinus25dB = -1, idxMinus30dB = -1;
			int lenTestTangente = -1;
			// idxMinus35dB doubles as the scan cursor from the peak. The else-if chain fills at
			// most one threshold per point, so a drop across several thresholds sets them on
			// consecutive points. The scan stops at the -35 dB point, or sets idxMinus35dB to -1
			// when the curve ends first.
			int idxMinus35dB = peakIdx;

			// find the first indices 5, 10 ... 35 dB below the peak
			while (true) {
				double[] db = analysis.decayCurve.dbValues;
				if (idxMinus35dB >= db.length) {
					idxMinus35dB = -1;
					break;
				}
				if (idxMinus5dB == -1 && db[idxMinus35dB] <= dbAtPeak - 5.0) {
					idxMinus5dB = idxMinus35dB;
				} else if (idxMinus10dB == -1 && db[idxMinus35dB] <= dbAtPeak - 10.0) {
					idxMinus10dB = idxMinus35dB;
				} else if (idxMinus15dB == -1 && db[idxMinus35dB] <= dbAtPeak - 15.0) {
					// lenTestTangente is the span from -5 dB to the previously found threshold, so
					// it grows as thresholds are found. Reaching -35 dB keeps the -5 to -25 dB
					// span.
					lenTestTangente = idxMinus10dB - idxMinus5dB;
					idxMinus15dB = idxMinus35dB;
				} else if (idxMinus20dB == -1 && db[idxMinus35dB] <= dbAtPeak - 20.0) {
					lenTestTangente = idxMinus15dB - idxMinus5dB;
					idxMinus20dB = idxMinus35dB;
				} else if (idxMinus25dB == -1 && db[idxMinus35dB] <= dbAtPeak - 25.0) {
					lenTestTangente = idxMinus20dB - idxMinus5dB;
					idxMinus25dB = idxMinus35dB;
				} else if (idxMinus30dB == -1 && db[idxMinus35dB] <= dbAtPeak - 30.0) {
					lenTestTangente = idxMinus25dB - idxMinus5dB;
					idxMinus30dB = idxMinus35dB;
				} else if (db[idxMinus35dB] <= dbAtPeak - 35.0) {
					lenTestTangente = idxMinus25dB - idxMinus5dB;
					break;
				}
				idxMinus35dB++;
			}
			log.append(" idx -5,-10...-35 dB=" + idxMinus5dB + "," + idxMinus10dB + "," + idxMinus15dB + ","
					+ idxMinus20dB + "," + idxMinus25dB + "," + idxMinus30dB + "," + idxMinus35dB
					+ " lenTestTangente=" + lenTestTangente + " ");
			if (idxMinus10dB == -1) {
				Localizer.check(false, "37534 idxMinus10dB NICHT DEFINIERT. idxMinus5dB=" + idxMinus5dB + " db@peak["
						+ peakIdx + "]" + dbAtPeak + " toString=" + analysis.decayCurve.toString() + " _dbg" + _dbg);
			}
			int len = Math.min(analysis.decayCurve.dbValues.length - idxMinus10dB, lenTestTangente);
			Localizer.check(len > analysis.msPerSample * 5.0,
					"37535 dbAtPeak=" + dbAtPeak + " lenTestTangente zu kurz=" + len + " idx 5 10 20 25 35=" + idxMinus5dB
					+ " " + idxMinus10dB + " " + idxMinus20dB + " " + idxMinus25dB + " " + idxMinus35dB
					+ ",  1 Sample entspricht " + analysis.msPerSample + " ms");

			if (startUnit == DecayAnalysis.ValueUnit.RULE) {
				if (startParam == DecayAnalysis.RULE_BEST_FIT) {
					// ten regressions starting 5..14 dB below the peak; the one with the smallest stdDev wins
					double bestStdDev = Double.POSITIVE_INFINITY;
					int trial = 0;
					while (trial < 10) {
						// Start is the last point still above peak minus (5 + trial) dB, scanning
						// from the -5 dB point. For trial 0 that is the -5 dB point itself.
						int k = idxMinus5dB;
						int start = k;
						double[] db;
						while (true) {
							db = analysis.decayCurve.dbValues;
							if (k >= db.length || !(db[k] > dbAtPeak - 5.0 - trial)) {
								break;
							}
							start = k;
							k++;
						}
						int end = start + len;
						// If the window runs past the curve, the method returns with the best
						// earlier trial's result, or with analysis untouched on the first trial.
						if (end > db.length - 1) {
							return;
						}
						double[] times = new double[len];
						double[] levels = new double[len];
						for (int n = 0; n < len; n++) {
							levels[n] = analysis.decayCurve.dbValues[start + n];
							times[n] = n * analysis.msPerSample;
						}
						LinearRegression regression = new LinearRegression(times, levels);
						double inverseSlope;
						// A flat fit gives T60 0 instead of dividing by zero.
						if (regression.slope() == 0.0) {
							inverseSlope = 0.0;
						} else {
							inverseSlope = 1.0 / regression.slope();
						}
						trial++;
						double stdDev = regression.stdDev;
						// T60 = -60 / slope, so a slope of -0.2 per time unit gives 300.
						double t60 = -inverseSlope * 60.0;
						log.append("Trial " + trial + "/10: lr.stdDev=" + stdDev + " T_60=" + 1000.0 * t60 + " ms\n");
						// The comparison is strict, so on equal stdDev the earlier trial stays.
						if (regression.stdDev < bestStdDev) {
							analysis.t60 = t60;
							analysis.startIndex = start;
							analysis.endIndex = end;
							bestStdDev = regression.stdDev;
						}
					}
					return;
				}
				if (startParam == DecayAnalysis.RULE_EDT) {
					analysis.startIndex = peakIdx;
					analysis.endIndex = idxMinus10dB;
				} else if (startParam == DecayAnalysis.RULE_T15) {
					analysis.startIndex = idxMinus5dB;
					analysis.endIndex = idxMinus20dB;
				} else if (startParam == DecayAnalysis.RULE_T20) {
					analysis.startIndex = idxMinus5dB;
					analysis.endIndex = idxMinus25dB;
				} else if (startParam == DecayAnalysis.RULE_T30) {
					analysis.startIndex = idxMinus5dB;
					// The -35 dB index is -1 when the curve never got there, and T60 then falls to
					// 0 below. Rules not listed here leave startIndex and endIndex unchanged.
					analysis.endIndex = idxMinus35dB;
				}
			} else {
				if (startUnit == DecayAnalysis.ValueUnit.DB_VALUE) {
					// startIndex becomes the last point still above peak minus |startParam| dB, so
					// the sign is ignored. With 0 the loop never runs and startIndex keeps its
					// previous value.
					int k = peakIdx;
					while (k < analysis.decayCurve.dbValues.length
							&& analysis.decayCurve.dbValues[k] > dbAtPeak - Math.abs(startParam)) {
						analysis.startIndex = k;
						k++;
					}
				} else if (startUnit == DecayAnalysis.ValueUnit.MS_VALUE) {
					// For example, 50 ms at 0.5 ms per sample gives peakIdx + 100, truncated.
					analysis.startIndex = (int) (peakIdx + startParam / analysis.msPerSample);
				}
				if (endUnit == DecayAnalysis.ValueUnit.DB_VALUE) {
					int k = peakIdx;
					while (k < analysis.decayCurve.dbValues.length
							&& analysis.decayCurve.dbValues[k] > dbAtPeak - Math.abs(endParam)) {
						analysis.endIndex = k;
						k++;
					}
				} else if (endUnit == DecayAnalysis.ValueUnit.MS_VALUE) {
					analysis.endIndex = (int) (peakIdx + endParam / analysis.msPerSample);
				}
			}

			int startIdx = analysis.startIndex;
			double[] db = analysis.decayCurve.dbValues;
			if (startIdx < db.length && analysis.endIndex < db.length) {
				int endIdx = analysis.endIndex;
				if (startIdx != -1 && endIdx != -1) {
					// The measured drop is extrapolated to 60 dB. For example, 200 points at 0.5
					// ms span 100 ms, and a 20 dB drop gives 300 ms.
					analysis.t60 = analysis.msPerSample * (endIdx - startIdx) * 60.0 / (db[startIdx] - db[endIdx]);
					log.append("out[" + analysis.startIndex + "..." + analysis.endIndex + "] of "
							+ analysis.decayCurve.dbValues.length + " T_60=" + analysis.t60 + " ms\n");
					return;
				}
			}
			// 0 means no result, also after any exception.
			analysis.t60 = 0.0;
		} catch (Exception ex) {
			Logger.logError(ctx, "Measurement", "43789 log=" + log, ex);
			analysis.t60 = 0.0;
		}
	}

	/** Loads microphone input and inverse sweep if needed and calculates the impulse response from them. */
	private synchronized ComplexSpectrum loadInverseSweep(Context ctx,
												  String title,
												  IrLoadSource irLoadSource,
												  StringBuilder _dbg){
		// The instance lock serializes loading, so a second caller finds micInput and invSweep
		// already filled.
		try {

			// Only the reload paths read mic.wav, and only when no samples are in memory. Any text
			// in err.value counts as failure even if samples came back.
			if((irLoadSource == IrLoadSource.GET_XXX || irLoadSource == IrLoadSource.RELOAD_FROM_HD) &&
			   (micInput == null || micInput.length == 0)){
				KeyValue err = new KeyValue("","");
				micInput = WavWriter.readWav(ctx, dirName, "mic.wav",null, err);
				if(micInput == null || micInput.length == 0 || ! err.value.isEmpty()){
					Logger.logError(ctx, "Measurement", "Error 46357 " + dirName
							+ ": Microphone data missing or corrupted. Please remove this measurement:"+describe(ctx) + "\n_dbg=" + _dbg,null);

					UserMessages.show(ctx, Localizer.localized("Measurement not readable: ", "Messung nicht lesbar: ") + Localizer.errorText(err.value));
					return  null;
				}
				_dbg.append("ok. micInput="+ Localizer.formatArray(micInput, sampleRate, false, Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR) + ". read Inverse Sweep...");
				hidden=true;
			}
			else   if (irLoadSource == IrLoadSource.JUST_AFTER_LOGSWEEP && (micInput == null || micInput.length == 0)) {
				_dbg.append("\nERROR: " + "_status == STATUS.JUST_AFTER_LOGSWEEP && micInput == null" +"\n");
				return  null;
			}
			else  {
				_dbg.append("no, was yet loaded. micInput.length=" + micInput.length+". read Inverse Sweep...");
			}

			// If the stored inverse sweep is unreadable, it is regenerated from this measurement's
			// sweep parameters. A message appears only when that also yields null.
			if (invSweep == null || invSweep.length == 0) {
				KeyValue err = new KeyValue("","");
				invSweep = WavWriter.readSweep(ctx, Logger.logsweepDir, inverseLogsweepFilename, null, err); 
				if(err.value.isEmpty() && invSweep != null && invSweep.length != 0){;}
				else{ // generate from the measurement parameters or report the error
					invSweep = LogsweepGenerator.generate(lengthSec, logsweepF2, endFreq, sampleRate, ctx).inverseSweep;
					if(invSweep == null ){
						UserMessages.show(ctx, Localizer.localized("Logsweep not readable. ", "Logsweep nicht lesbar. ") + Localizer.errorText(err.value));
						Logger.logError(ctx, "Measurement", "Error 46887 " + dirName
								+ ": Logsweep data missing or corrupted. "+describe(ctx),null);
					}
				}
				String s = Localizer.formatArray(invSweep, sampleRate, false, Localizer.FormatMode.WAV_PH_MAX_RNG_ETC_LINEAR);
				Logger.logInfo(ctx, "Measurement", " loadFromFile_invSweep=" + s);
				_dbg.append("ok. invSweep="+s + ". READ DONE. ");
			}
			else{
				_dbg.append("no, was yet loaded. invSweep.length=" + invSweep.length + ". READ DONE. ");
			}
			_dbg.append("Now calculate impulse response..." );
			// ImpulseCalculator receives this, so micInput and invSweep must be filled before this
			// call.
			ComplexSpectrum impulse = ImpulseCalculator.calculate(this, this.sampleRate, ctx);
		
			impulseResponse.normalize(1.0);

			return impulse;
		}
		catch(Exception ex){
			String msg =  "(" + title + ")" +
					" _status=" +  irLoadSource +
					 (micInput == null ?
							" micInput==null" : " micInput[" + micInput.length + "]") +
							(invSweep == null ? " invSweep==null" : " invSweep[" + invSweep.length + "]");

			Logger.logError(ctx, "Measurement",  "26158 " + msg, ex);
			return null;
		}
	}
	
	
	/**<pre>Searches p1 (and p2, if given) for the longest sequence of values spaced by multiples of spacing.</pre>
	 * <pre>For each non-zero start value, every later index j is compared with start + (j - i) * spacing;
	 * the closer of p1[j] and p2[j] counts if it deviates by less than spacing * TOLERANCE.
	 * 
	 * Positive numbers represent p1[index-1], negative numbers p2[-index-1].
	 * </pre>
	 * @return Vector<Integer>: member>0 --> p1, member<0 --> p2
	 */
	public static Vector findMatchingHarmonics(int[] p1, int[] p2, int spacing, double TOLERANCE,
										StringBuilder _dbg) {
		Vector matchingSeq_positive_for_List_lockedMeasurements = new Vector();
		int maxCount = 0;
		String bestExtendedIndexes ="none";
		
		// first pass starts from p1, second pass from p2
		for(int part=1; part<=(p2==null ? 1 : 2); part++){
			int[] a2 = (part==1) ? p1 : p2;
			// p2 is indexed within p1's bounds, so p2 must be at least as long as p1.
			for (int i = 0; i < p1.length; i++) {
				double val = (part==1) ? a2[i] : a2[i];
				if(val == 0.0) continue; // zero entries are skipped
				
				Vector matchingSeq = new Vector();

				// Entries are 1-based with a sign, so index 0 stays distinguishable: p1[3] becomes
				// 4 and p2[3] becomes -4.
				matchingSeq.add( ((part==1) ? (i+1)   : (-i-1)));
				String extendedIndexes_dbg = (part==1 ? "" : "-")+i;

				int count = 0;

					for (int j=i+1; j<p1.length; j++) {
						// For example, spacing 100 with value 250 at i=2 expects 550 at j=5.
						// TOLERANCE 0.1 then accepts values strictly between 540 and 560.
						double expected = ((j - i) * spacing) + val;
						double Ad1 = Math.abs(expected - p1[j]);
						// Without p2 the huge distance makes p1 always chosen. On equal distances
						// p2 wins, because the comparison is strict.
						double Ad2 = (p2==null ? 1e99 :  Math.abs(expected - p2[j]));
						boolean a1i1fi2 = (Ad1 < Ad2);
						double d = a1i1fi2  ? Ad1 : Ad2;
						if(d < spacing * TOLERANCE) {
							count++;
							matchingSeq.add(a1i1fi2  ? (j+1) : (-j-1));
							extendedIndexes_dbg += "," + (a1i1fi2  ?  j: -j);
						}
					}

					// Only a strictly larger count replaces the best, so the first sequence wins
					// ties. If no start gains a match, an empty Vector is returned.
					if (count > maxCount) {
						maxCount = count;
						matchingSeq_positive_for_List_lockedMeasurements = matchingSeq;
						bestExtendedIndexes = extendedIndexes_dbg;
					}
				}
		}
		// These debug indices are 0-based, unlike the returned entries.
		_dbg.append(" MATCHING(0-based): " + bestExtendedIndexes+" ");
		return matchingSeq_positive_for_List_lockedMeasurements;
	}

	private void writeFreqResponse(Context ctx, double[] AVG_dB,
								   double[] MIN_MAX_dB,
								   boolean overwrite)  {
		// An existing file is kept unless overwrite is set.
		if(Logger.getFile(ctx, this.dirName, "freq_response.txt").exists() && !overwrite) {
			Logger.logError(ctx, "Measurement", "30044 Assertion !.exists() FAILED_fn=freq_response.txt",null);
			return;
		}

		StringBuffer  sb = new StringBuffer(
				"// col 1: f[Hz]\r\n// col 2: average SPL[dB]\r\n// col 3: min, max (alternating) SPL[dB]\r\n");
		
		// Row i uses grid frequency baseIndex + i, so baseIndex from prepareFr must match the
		// arrays. The last array entry is never written, and rows stop at the end of the grid.
		for(int i=0; i<AVG_dB.length -1;i++){
			if(baseIndex +i >= FrequencyGrid.frequencies.length) break;

			double f = FrequencyGrid.frequencies[baseIndex + i];

			// Locale.ENGLISH keeps a decimal point on every device locale.
			sb.append(String.format(Locale.ENGLISH, f < 100 ? "%8.2f" : "%8.1f", f) + " ");
			sb.append(String.format(Locale.ENGLISH, "%.1f", AVG_dB[i]) + " ");
			sb.append(String.format(Locale.ENGLISH, "%.1f", MIN_MAX_dB[i]) + "\r\n");
		}
		Logger.writeFile(ctx, this.dirName, "freq_response.txt", sb.toString());
	}

	public static synchronized void unwrapPhase(Context ctx, double[] np, double[] unwrapped){
	
		final double _2PI = 2.0 * Math.PI;
		final double PI = Math.PI;

		for(int i = 0; i< np.length -1;i++){
			if(Double.isNaN(np[i])) {
				unwrapped[i]= Double.NaN;
				continue;
			}
			// Shifting by PI maps [-PI, PI] onto [0, 2PI].
			double phase1 = np[i] + PI;
			double phase2;
			if(Double.isNaN(np[i + 1])) {
				// A NaN neighbour counts as equal, so no jump is detected.
				phase2 = phase1;
			}
			else phase2 = np[i+1] + PI;

			// Bestimme, welche Perioden die Werte haben
			int period1 = (int)(phase1/(_2PI));
			int period2 = (int)(phase2/(_2PI));

			// The int cast truncates toward zero, so values in (-2PI, 0) share period 0 with [0,
			// 2PI). The sign tests catch that crossing. A jump writes a +PI/-PI pair, and only a
			// pair writes the last entry.
			final boolean b1 = (phase1 < 0  && phase2 >= 0)  || period1 < period2;
			final boolean b2 = (phase1 >= 0 && phase2 < 0) || period1 > period2 ;
				if (b1) {
					unwrapped[i] = +PI;
					unwrapped[i+1] = -PI;
					i++; // pair done, skip the next value
				}
				else if (b2) {
					unwrapped[i] = -PI;
					unwrapped[i+1] = +PI;
					i++; // pair done, skip the next value
				}
				else {
					// For example, np = -4 gives phase1 ≈ -0.86, then 61.97, and 61.97 % 2PI - PI
					// ≈ 2.28, which is -4 + 2PI.
					for (int errreset = 0; errreset < 1000 && phase1 < 0; errreset++) {
						phase1 += 62.83185307179586; // 20 * PI
					}
					unwrapped[i] = (phase1 % _2PI) - PI; 
				}
			}
	}
		
	private void writePhaseResponse(Context ctx, double[] p360,
									boolean overwrite) {

		if(Logger.getFile(ctx, this.dirName, "phase_response.txt").exists() && !overwrite) {
			Logger.logError(ctx, "Measurement", "30043 Assertion !.exists() FAILED_fn=phase_response.txt",null);
			return;
		}

		StringBuffer sb = new StringBuffer(
		 "// col 1: f[Hz]\r\n// col 2: average phase[rad] unwrapped: atan(FR) +/- n*2*PI\r\n");

		for(int i = 0; i<p360.length-1;i++){
			if(baseIndex+ i >= FrequencyGrid.frequencies.length) break;
			double f = FrequencyGrid.frequencies[baseIndex + i];

			sb.append(String.format(Locale.ENGLISH, f < 100 ? "%8.2f" : "%8.1f", f) + " ");
			// NaN phases are written literally as NaN.
			if(Double.isNaN(p360[i])) sb.append( "NaN\r\n");
			else sb.append(String.format(Locale.ENGLISH, "%.3f", p360[i]) + "\r\n");
		}
		Logger.writeFile(ctx, this.dirName, "phase_response.txt", sb.toString());
	}


	private synchronized void prepareFr(Context ctx, ComplexSpectrum c_ir, StringBuilder dbg) {
			try {
				int lengthFFT_Num_FR_Values = FrequencyGrid.frequencies.length;
				int f2_idx = lengthFFT_Num_FR_Values - 1;
				// For example, a grid of 10, 20, 40 and 80 Hz with logsweepF2 = 20 and endFreq =
				// 80 gives baseIndex 2 and f2_idx 2. baseIndex keeps its previous value if no
				// frequency is at or below logsweepF2. f2_idx stays last if endFreq is never
				// reached.
				for (int idx = 0; idx < lengthFFT_Num_FR_Values; idx++) {
					double x = FrequencyGrid.frequencies[idx];
					if (x <= logsweepF2) baseIndex = idx + 1;
					if (x >= endFreq) {
						f2_idx = idx - 1;
						break;
					}
				}

				ComplexSpectrum c_imp_Abs = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.ABS, "OUT_Abs");
				ComplexSpectrum c_imp_Pha = new ComplexSpectrum(0, ctx, sampleRate, ComplexSpectrum.SpectrumLayout.PHASE, "OUT_PhaseDummy");

				ComplexSpectrum.split(ctx, c_ir, c_imp_Abs, c_imp_Pha, ComplexSpectrum.PaddingMode.ZERO, "prepareFr");

				// For example, 48000 Hz over 4096 values is about 11.7 Hz per value.
				double freqStep = sampleRate  / (double) c_imp_Abs.values.length;

				fr24PerOctYdB = SpectrumCalc.toPerOctaveDb(ctx,
						c_imp_Abs.values, baseIndex, f2_idx, freqStep,
						ScalingMode.USE_AVG_200_1000HZ, "prepareFr");

				fr24PerOctYdBFluctuations  = computeSmoothedCurve(ctx, c_imp_Abs,
	                    baseIndex, f2_idx, freqStep,
	                    ScalingMode.USE_AVG_200_1000HZ, "prepareFr");
				
				// Each curve must hold more than 24 values.
				boolean manyVals = (fr24PerOctYdB != null && fr24PerOctYdB.length > 24);
				boolean manyVals2 = (fr24PerOctYdBFluctuations != null && fr24PerOctYdBFluctuations.length > 24);
			
				if(!manyVals || !manyVals2) {
					Localizer.check(manyVals, "38904 fr24PerOctYdB _fr_ReImg=" + c_ir.summary());
					Localizer.check(manyVals2, "38905 fr24PerOctYdBFluctuations _fr_ReImg=" + c_ir.summary());
				}
			}
			catch (Exception ex) {
				// After an exception the curves keep whatever was assigned before it.
				String msg =
				(fr24PerOctYdB == null? " fr24PerOctYdB==null" : " fr24PerOctYdB[" +fr24PerOctYdB.length+"]") 
				+(fr24PerOctYdBFluctuations == null? " fr24PerOctYdBFluctuations==null" : " fr24PerOctYdBFluctuations[" +fr24PerOctYdBFluctuations.length+"]");

				Logger.logError(ctx, "Measurement",  "30096 " + msg, ex);
			}
		}
	
	
}
