package com.calvirio.hifiapps.fft;

import android.app.Activity;
import android.content.Context;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import common.AppLog;
import common.Localizer;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class Measurement implements Serializable {

    public int channelIndex;
    public int lineDash;
    public double[] micInput;
    private double[] rawSamples;
    public Curve calibrationResult;
    public ComplexSpectrum impulseResponse;
    private DecayAnalysis cachedAnalysis;
    public WindowedIrManager windowedIrManager;
    public String memo;
    public String description;
    public String html1;
    public String html2;
    public String deviceInfo;
    final boolean cached;
    public Geometry.IrSourceState channel;
    public Date created;
    public boolean hidden;
    public double durationSeconds;
    public int firstPeakFound;
    public int firstPeakUser;
    public String inverseLogsweepFilename;
    public String dirName;
    public int sampleRate;

    public synchronized DecayAnalysis getIrAnalysis(Context context, int startScale, int endScale, DecayAnalysis.ValueUnit startScaleTyp, DecayAnalysis.ValueUnit endScaleTyp, @SuppressWarnings("SameParameterValue") String debugInfoWhoAreYou) {
		// The four scale parameters form the cache key; the analysis is recomputed when any of
		// them differs.
		if (cachedAnalysis == null || !(cachedAnalysis.startParam == startScale && cachedAnalysis.endParam == endScale && cachedAnalysis.startUnit == startScaleTyp && cachedAnalysis.endUnit == endScaleTyp)) {
			// Runs before impulseResponse is read below.
			ensureFrTd(context, "getIRAnalysis", IrLoadSource.GET_XXX);
			String whoAreYou = "getIRAnalysis(_T60StartParm=" + startScale + " _T60EndParm=" + endScale + " _t60StartParmTyp=" + startScaleTyp + " _t60EndParmTyp=" + endScaleTyp + ") by " + debugInfoWhoAreYou + "\n seriesDir=" + this.getLeafName(false) + " "  + channel + " IR: ";
			Curve valueAndSchroederCurve = compressIR(context, sampleRate, impulseResponse, 32, Double.NaN);
			Curve schroederCurve = buildSchroederCurve(impulseResponse, sampleRate, SetupPreferenceActivity.DOWNSAMP_AFTER_SCHROEDER, context);
			cachedAnalysis = analyzeImpulseResponse(context, valueAndSchroederCurve, schroederCurve, startScale, endScale, startScaleTyp, endScaleTyp, sampleRate, whoAreYou);
		}
        return cachedAnalysis;
    }

    public int getIrLength(Activity activity, int shortIrOrLinPhase, double unwantedMinPhase) {
        prepareIr(activity, shortIrOrLinPhase, unwantedMinPhase);
        // -1 means no calibration samples exist after prepareIr.
        return (calibrationResult == null || calibrationResult.samples == null) ? -1 : calibrationResult.samples.length;
    }

    public double getTimeMs(Activity activity, int shortIrOrLinPhase, int index) {
        // Converts a sample index to ms. Example: index 480, subMode 1, 48000 Hz gives 10 ms.
        // calibrationResult must not be null.
        double timeMs = 1000.0 * (index + 0.00) * calibrationResult.subMode / sampleRate;
        // 1073741823 marks a peak position that is not set
        int peakFoundOrUser = ((firstPeakUser == 1073741823 || firstPeakFound == 1073741823) ? 0 : firstPeakFound - firstPeakUser);
        // The difference between the found and user peak, in samples, converted to ms. Example:
        // 1200 - 720 = 480 samples gives 10 ms at 48000 Hz.
        double timeMsOffset = peakFoundOrUser * 1000. / (sampleRate);
        // Example: with no peak offset, index 480 at 48000 Hz returns 0 ms.
        return timeMs + timeMsOffset - 10;
    }

    // dataMode 2 reads the complex impulse response, any other mode the calibration result
	public synchronized double getValueAt(Activity activity, int index, int dataMode) {
		if (dataMode == 2) {
			if (impulseResponse != null && impulseResponse.values.length > index)
				return impulseResponse.values[index];
        } else {
			if (calibrationResult != null && calibrationResult.samples != null && calibrationResult.samples.length > index)
				return calibrationResult.samples[index];
        }
        // The two sentinel values show which data source was missing. A negative index is not
        // checked and throws.
        return (dataMode == 2) ? -7777.0 : -8888.0;
    }

    public enum FRSMOO {WITH_FLUCTUATION(1, 0, "Raw", "Roh"),
    	OCT_24(2, 0.0, "Smoothed 1/24 oct", "Geglättet 1/24 Okt"),
		OCT_8(5, 1. / 8, "Smoothed 1/8 oct", "Geglättet 1/8 Okt"),
		OCT_3(6, 1. / 3., "Smoothed 1/3 oct", "Geglättet 1/3 Okt"),
		OCT_1(7, 1.0 , "Smoothed 1 oct", "Geglättet 1 Okt"),
		OCT_8_24PTS_DEFAULT_FOR_DRC(8, 1. / 8., "Smoothed 1/8 oct.", "Geglättet 1/8 Okt."),
		OCT_3_24PTS(10, 1. / 3., "Smoothed 1/3 oct.", "Geglättet 1/3 Okt."),
		OCT_1_24PTS(9, 1.0, "Smoothed 1 oct.", "Geglättet 1 Okt."),
		DONTSHOW(- 1, 0., "Don't show", "Nicht zeigen");
    	public final int code;		public final double frsmooValue;
        private final String englishLabel;
        private final String germanLabel;

        FRSMOO(int code, double frsmooValue, String englishLabel, String germanLabel) {this.code = code;		this.frsmooValue = frsmooValue;
            this.englishLabel = englishLabel;	    this.germanLabel = germanLabel;
        }
        /**
         * Codes are not in declaration order; an unknown code throws.
         */
        public static FRSMOO fromCode(int i) { for (FRSMOO e : FRSMOO.values()) { if (e.code == i) return e; }
            throw new IndexOutOfBoundsException("13864 _i=" + i);
        }
        /**
         * Matches the constant name exactly; unknown or null names return the default.
         */
        public static FRSMOO fromName(String name1, FRSMOO default1){ for (FRSMOO e : FRSMOO.values()) { if (e.toString().equals(name1)) return e; }  return default1;
        }
        public String getLabel() { return Localizer.localize(englishLabel, germanLabel);}

    }

	public enum IrLoadSource {
		JUST_AFTER_LOGSWEEP,
		RELOAD_FROM_HD,
		GET_XXX
	}

	public static class Curve implements Serializable {
		public double[] samples;
        public short[] valueSh;
        public String unusedText;
		public int importancy;
        public int subMode;
		public int order;
		public String name;

		/**
		 * order2 is stored in subMode, not in order.
		 */
		Curve(int importancy, int order, int order2,  String name) {
			this.importancy = importancy;
			this.subMode= order2;
			this.order = order;
			this.name = name;
		}

		// mode 0: linear values; otherwise dB values, 80 dB around -40 dB spread over the short range
		public void quantizeToShort(int dataMode) {
			valueSh = new short[samples.length];
			// dataMode 0 maps 1.0 to 32760. Otherwise each dB is 819 steps and -40 dB maps to 0,
			// so 0 dB gives 32760 and -80 dB gives -32760.
			double factor = (dataMode == 0) ? 32760.0 : 65520.0 / Math.abs(-80);
			double offset = (dataMode == 0) ? 0.0 : -40.0;
			for (int i = 0; i < samples.length; i++) {
				double vall = samples[i];
				double valMin = (vall - offset) * factor;
				double valMax = Math.max(-32760.0, Math.min(32760.0, valMin));
				// The clamp keeps values inside short range; the cast truncates toward zero.
				valueSh[i] = (short) (int) valMax;
			}
			// samples is dropped, so a second call throws and toString reports samples as null.
			samples = null;
		}

		@Override
		public String toString() {
			String value = "=null";
			if(samples != null) {
				value = Localizer.formatValues(samples, order, false, Localizer.FormatMode.IR_LOG_ABS);
			}
			String valueSh2 = "=null";
			if(valueSh != null) {
				valueSh2 = "[" + valueSh.length + "]";
			}
			return  name + " irMode="+importancy +"." + subMode +" value" + value + " valueSh" + valueSh2;
		}
	}

	public static class WindowedIrManager implements Serializable {
		// one bit per job; a set bit asks the running calculation of that job to stop
		public static int cancelFlags;
		public String errorMessage;
		public String progressText;
		public int progressPercent;
		public int runCount;
		public Vector windowedIrs = new Vector<>();
		Context context;
		public Measurement measurement;
		int jobBit;
		public Settings settings;

		public WindowedIrManager(Activity context, Measurement measurement, int jobBit, Settings settings) {
			this.context = context;
			this.measurement = measurement;
			this.jobBit = jobBit;
			this.settings = settings;
		}

		private void postUpdate(WindowedIrListener listener, WindowedIrListener.UpdateType type, boolean finished, String caller) {
			Context context = this.context;
			// Updates are delivered only when the context is an Activity; any other context gets
			// none.
			if (context != null && context instanceof Activity) {
				((Activity) context).runOnUiThread(() -> deliverUpdate(listener, type, caller, finished));
			}
		}

		private void deliverUpdate(WindowedIrListener listener, WindowedIrListener.UpdateType type, String caller, boolean finished) {
			try {
				// Listener calls from all managers are serialized on one class lock.
				synchronized (WindowedIrManager.class) {
					listener.onWindowedIrUpdate(this, type, caller);
				}
			} catch (Exception e) {
				// a failing listener does not stop the calculation
			} finally {
				// Reset even when the listener throws, so a finished run always clears the
				// counter.
				if (finished) runCount = 0;
			}
		}

		public boolean hasSameSettings(WindowedIrManager other) {
			if (other == null) {
				return false;
			}
			Settings own = this.settings;
			Settings theirs = other.settings;
			boolean sameOrders = own.firstOrder == theirs.firstOrder && own.secondOrder == theirs.secondOrder;
			boolean sameStep = own.stepMode == theirs.stepMode && own.sampleRate == theirs.sampleRate;
			boolean sameFilter = own.firstFrequency == theirs.firstFrequency && own.secondFrequency == theirs.secondFrequency && own.mode == theirs.mode;
			return sameOrders && sameStep && sameFilter;
		}

		public void computeWindowedIrs(Context context, WindowedIrListener listener, String caller) {
			// Setting this job's bit first asks a run of the same job that holds the lock to stop;
			// once this call gets the lock it clears the bit. The lock is one class-wide object,
			// so only one calculation runs at a time across all managers.
			cancelFlags |= this.jobBit;
			synchronized (WindowedIrManagerRunnable.class) {
				try {
					cancelFlags &= ~this.jobBit;
					// Table entries before index 5 are never used; stepCount counts the rest and
					// is the divisor for progressPercent.
					int stepCount = FilterFrequencies.frequencies.length - 5;
					windowedIrs.clear();
					progressPercent = 0;
					progressText = "Starting...";
					postUpdate(listener, WindowedIrListener.UpdateType.UGM_PROGRESS, false, "iR2WindowedIRs_1 by " + caller);
					runCount++;
					int fftLength = Measurement.toFftLength(measurement.impulseResponse.values.length * 2);
					ComplexSpectrum spectrum = new ComplexSpectrum(fftLength, this.context, this.settings.sampleRate,
							ComplexSpectrum.Format.RE_IMAG, "ir2fr_ReImg");
					// the impulse response fills the real parts, the imaginary parts stay 0
					for (int i = 0; i < measurement.impulseResponse.values.length; i++) {
						spectrum.values[i * 2] = measurement.impulseResponse.values[i];
					}
					// Transformed once here; every pass filters this spectrum and transforms the
					// result back with direction -1.
					Fft.transform(fftLength, 1, spectrum, 0);
					int index = 5;
					double maxHeapDrop = 0.0;
					while ((cancelFlags & this.jobBit) == 0) {
						double[] frequencies = FilterFrequencies.frequencies;
						if (index >= frequencies.length) {
							break;
						}
						double freeHeap = Localizer.freeHeapPercent();
						// Stops when free heap is under 20% and less than twice the largest drop
						// seen in one step. Example: largest drop 8%, free 15%, so 16 > 15 and the
						// run stops.
						if (2.0 * maxHeapDrop > freeHeap && freeHeap < 20.0) {
							this.errorMessage = "Calculation of windowed IR's stopped. Heap memory " + (int) freeHeap + "%";
							postUpdate(listener, WindowedIrListener.UpdateType.UGM_ERROR, false, "iR2WindowedIRs_2 by " + caller);
							break;
						}
						Settings settings = this.settings;
						int mode = settings.mode;
						double frequency;
						if (mode == 1) {
							frequency = settings.firstFrequency;
						} else {
							frequency = mode == 2 ? settings.firstFrequency
									: mode == 4 ? index == 5 ? settings.firstFrequency : settings.secondFrequency
									: mode == 3 ? frequencies[index] : 0.0;
						}
						int order;
						if (mode == 1) {
							order = settings.firstOrder;
						} else if (mode == 2) {
							order = settings.firstOrder;
						} else if (mode == 4) {
							order = index == 5 ? settings.firstOrder : settings.secondOrder;
						} else {
							order = 1;
						}
						ComplexSpectrum filtered = IrFilter.filter(this.context, frequency, order, spectrum, settings.sampleRate);
						// Mode 2 applies the second filter to the first filter's output. An energy
						// drop of more than 10000 times (40 dB) means the two bands do not
						// overlap, so an error entry with no data is added and the run ends. Zero
						// energy after filtering gives Infinity, which also counts as no overlap.
						if (this.settings.mode == 2) {
							double energyBefore = filtered.energy();
							Settings current = this.settings;
							filtered = IrFilter.filter(this.context, current.secondFrequency, current.secondOrder, filtered, current.sampleRate);
							if (energyBefore / filtered.energy() > 10000.0) {
								windowedIrs.add(new WindowedIrs.Entry(null, frequency, order, measurement,
										WindowedIrs.Entry.Status.ERR_2_FILTER_NO_OVLP, this.context));
								break;
							}
						}
						Fft.transform(fftLength, -1, filtered, 0);
						windowedIrs.add(new WindowedIrs.Entry(filtered, frequency, order, measurement,
								WindowedIrs.Entry.Status.OK, this.context));
						Settings current = this.settings;
						int currentMode = current.mode;
						// Modes 1 and 2 produce a single entry. Mode 4 ends once index 6 is done.
						if (currentMode == 1 || currentMode == 2 || currentMode == 4 && index == 6) {
							break;
						}
						// With stepMode 1 two table entries are skipped. Example: index 5 gives
						// step 7 and the next index is 8; otherwise the next index is 6.
						int step = index + (current.stepMode == 1 ? 2 : 0);
						System.gc();
						String memoryProblem = Localizer.checkMemory(20, 20, this.context);
						progressPercent = step * 100 / stepCount;
						index = step + 1;
						// Shows step minus 4, so index 5 appears as "1/N".
						progressText = step - 4 + "/" + stepCount + ": " + String.format(Locale.ENGLISH, "%.0f Hz", Double.valueOf(frequency));
						if (memoryProblem == null) {
							postUpdate(listener, WindowedIrListener.UpdateType.UGM_PROGRESS, false, "iR2WindowedIRs_5 by " + caller);
							// Records the largest heap drop of one step for the check at the top
							// of the loop.
							maxHeapDrop = Math.max(maxHeapDrop, freeHeap - Localizer.freeHeapPercent());
							continue;
						}
						this.errorMessage = "Calculation of windowed IR's stopped: " + memoryProblem;
						postUpdate(listener, WindowedIrListener.UpdateType.UGM_ERROR, false, "iR2WindowedIRs_3 by " + caller);
						progressText = "memory too low " + progressText;
						postUpdate(listener, WindowedIrListener.UpdateType.UGM_PROGRESS, false, "iR2WindowedIRs_4 by " + caller);
						break;
					}
					// A cancelled run posts no finished update and leaves runCount as it is.
					if ((cancelFlags & this.jobBit) == 0) {
						postUpdate(listener, WindowedIrListener.UpdateType.UGM_FINISHED, true, "iR2WindowedIRs_6 by " + caller);
					}
				} catch (Exception e) {
					// Exceptions are logged and not passed on; the listener then gets no finished
					// update.
					AppLog.logException(context, "Measurement", "30678 ", e);
				}
			}
		}

		// mode 1: one filter, 2: two filters in a row, 3: all table frequencies, 4: first and second filter one after another
		public static class Settings implements Serializable {
			public final int firstOrder;
			public final int secondOrder;
			public final int stepMode;
			public final int sampleRate;
			public final double firstFrequency;
			public final double secondFrequency;
			public final int mode;

			public Settings(int firstOrder, int secondOrder, int stepMode, double firstFrequency, double secondFrequency, int mode, int sampleRate) {
				this.firstOrder = firstOrder;
				this.secondOrder = secondOrder;
				this.stepMode = stepMode;
				this.sampleRate = sampleRate;
				this.firstFrequency = firstFrequency;
				this.secondFrequency = secondFrequency;
				this.mode = mode;
			}
		}
	}

	/**
	 * Inner class tied to its Measurement; activity is transient and is null after
	 * deserialization.
	 */
	public class WindowedIrManagerRunnable implements Runnable, Serializable {
		WindowedIrListener listener;
		transient Activity activity;
		String caller;

		public WindowedIrManagerRunnable(WindowedIrListener listener, Activity activity, String caller) {
			this.listener = listener;
			this.activity = activity;
			this.caller = caller;
		}

		@Override
		public void run() {
			WindowedIrManager manager = Measurement.this.windowedIrManager;
			if (manager == null) {
				// The manager must be set before the thread starts.
				throw new RuntimeException("Error 54674 WindowedIRMgrRunnable mit windowedIRMgrOrNull==null");
			}
			manager.computeWindowedIrs(activity, listener, "thread started by " + caller);
		}
	}

	public interface WindowedIrListener {
		void onWindowedIrUpdate(WindowedIrManager manager, UpdateType type, String caller);

		enum UpdateType {
			UGM_FINISHED,
			UGM_ERROR,
			UGM_PROGRESS
		}
	}

	public static class DecayAnalysis implements Serializable {
        /**
         * Static and mutable, so changes apply to every analysis.
         */
        public static int maxPeakCount = 100;
        public static int maxPeakDistance = 5000;
        public static int minPeakStep = 1;
        public static int peakWindowMs = 15;
        public static int smoothingBands = 20;
        public static int minBandCount = 30;
        public static int minSpacing = 2;
        public double peakDb;
        public double averageDb;
        public Curve impulseCurve;
        public int  startIndex, endIndex;
        public double decayRate;
        public int  intervalMs;
        public int decayType;
        public double t60;
        Vector peaks = new Vector<>();
        /**
         * These values are compared by getIrAnalysis to decide whether the cache is still valid.
         */
        public final double startParam, endParam;
        public final ValueUnit startUnit, endUnit;

		DecayAnalysis(double startParam, double endParam, ValueUnit startUnit, ValueUnit endUnit) { this.startParam = startParam; this.endParam = endParam; this.startUnit = startUnit; this.endUnit = endUnit; }

        /**
         * Returns the peak with the highest dbAboveAvg between lowCm and highCm inclusive, or null
         * if none is in range.
         */
        public Peak findPeak(int lowCm, int highCm) {
            Peak min = null;
            for(int i = 0 ; i < peaks.size(); i++) {
                Peak more = (Peak) peaks.get(i);
                if (more.distanceCm < lowCm || more.distanceCm > highCm) continue;
                if (min == null || more.dbAboveAvg > min.dbAboveAvg) min = more;
            }
            return min;
        }

        public static class Peak implements Serializable {
            public double dbAboveAvg;
            public double dbAbsolute;
            public double timeMs;
            public int distanceCm;
            public int peakFlags;

            Peak(int peakFlags) {
                this.peakFlags = peakFlags;
            }

            // flag 1: relative peak, flag 2: absolute peak
            public static void filterPeaks(Vector peaks, int minDistanceCm) {
                // Only neighbouring entries are compared, and the one with lower dbAbsolute is
                // removed (the second one on a tie). Five passes catch neighbours that become
                // adjacent after a removal.
                try {for (int iOutLoop = 0 ; iOutLoop < 5; iOutLoop++) {
                    for (int i = peaks.size() - 2; i >= 0; i--) {
                        if (Math.abs(((Peak) peaks.get(i)).distanceCm - ((Peak) peaks.get(i + 1)).distanceCm) < minDistanceCm) {
                            peaks.remove((((Peak) peaks.get(i)).dbAbsolute < ((Peak) peaks.get(i + 1)).dbAbsolute)
                                    ? i : i + 1);
                        }
                    }
                }
                // Slots start at -9999; with fewer than five peaks one stays at -9999, so the
                // threshold removes nothing.
                double[] top5 = new double[5]; Arrays.fill(top5, -9999);
                double min = 0; for (int i = 0; i < peaks.size(); i++) {
                    min = 0;
                    int minIdx = -1; for (int j = 0; j < top5.length; j++) { if (top5[j] < min) { minIdx = j; min = top5[j]; } }
                    if (minIdx != -1 && ((Peak) peaks.get(i)).dbAbsolute  > min) top5[minIdx] = ((Peak) peaks.get(i)).dbAbsolute;
                }
                min = 0 ; for (int j = 0; j < top5.length; j++) min = Math.min(top5[j], min);
                // Peaks below the threshold are removed unless flag 1 is set.
                for (int i = peaks.size() - 1; i >= 0; i--) {
                    if (((Peak) peaks.get(i)).dbAbsolute < min  && (((Peak) peaks.get(i)).peakFlags & 1) == 0) peaks.remove(i);
                }
                StringBuffer logFiltered  = new StringBuffer();
                for (int i = 0; i < peaks.size(); i++) logFiltered.append("[" + peaks.get(i) + "] ");  AppLog.log(null, "Measurement", "PEAKS (Typ, time, dist, dBAboveAvg, dBAbsolute): " + logFiltered);
                } catch (Exception e45) { AppLog.logException(null, "Measurement", "43864 ", e45); }
            }

            @Override
            public String toString() {return "Typ=" + (((peakFlags & 1) != 0) ? "Relative" : "") + (((peakFlags & 2) != 0) ? " Absolute" : "") + " " + String.format(Locale.ENGLISH," %.2f ", timeMs) + "ms " + distanceCm + "cm =" + String.format(Locale.ENGLISH," %.2f ", dbAboveAvg) + "dB " + String.format(Locale.ENGLISH," %.2f dB", dbAbsolute);
            }
        }

        public enum ValueUnit {
            DB_VALUE("dB"),
            MS_VALUE("ms"),
            RULE("");

            public final String label;

            ValueUnit(String label) {
                this.label = label;
            }
        }
    }

    private static class SmoothedCurve implements Serializable {
		SmoothedCurve(int halfBand, int origIndexA, int origIndexB, Curve origData) {
			// Arrays are sized origIndexB; entries below origIndexA stay 0 and still count in the
			// overall means.
			mean = new double[origIndexB];
			stdDev = new double[origIndexB];
			range = new double[origIndexB];
			for (int newIndex = origIndexA; newIndex < origIndexB; newIndex++) {
				int counter = 0;
				// The window spans halfBand/2 on each side, clipped to origIndexA..origIndexB.
				// Example: halfBand 8 uses up to 8 samples.
				int sourceStart = Math.max(origIndexA, newIndex - halfBand / 2);
				double maxAll = -99999, minAll = +99999;
				for (int origIndex = sourceStart; origIndex < Math.min(origIndexB, (newIndex + halfBand / 2)); origIndex++) {
					counter++;
					mean[newIndex] += origData.samples[origIndex];
					maxAll = Math.max(origData.samples[origIndex], maxAll);
					minAll = Math.min(origData.samples[origIndex], minAll);
				}
				// An empty window leaves mean 0 and a range clamped to 0.
				if (counter == 0) counter = 1; mean[newIndex] /= counter;
				range[newIndex] = Math.max(0, maxAll - minAll);

				counter = 0;
				for (int origIndex = Math.max(0, newIndex - halfBand / 2); origIndex < Math.min(origIndexB, newIndex + halfBand / 2); origIndex++) {
					counter++;
					if (mean[newIndex] < origData.samples[newIndex]) stdDev[newIndex] += Localizer.square(mean[newIndex] - origData.samples[newIndex]);
				}
				if (counter == 0) counter = 1; stdDev[newIndex] = Math.sqrt(stdDev[newIndex] / counter);
			}
			int counter = 0;
			for (int origIndex2 = 0; origIndex2 < origIndexB; origIndex2++) {
				counter++;
				meanRange += range[origIndex2];
				meanStdDev += this.stdDev[origIndex2];
				maxRange = Math.max(maxRange, range[origIndex2]);
				maxStdDev = Math.max(maxStdDev, this.stdDev[origIndex2]);
			}
			if (counter == 0) { counter = 1; }
			meanRange /= counter;
			meanStdDev /= counter;
		}

		double maxStdDev, meanStdDev;
		double[] mean, stdDev, range;
		double maxRange, meanRange;
	}

    public static class MicCheckResult implements Serializable{
        public String deviceName;
        public int inputCount;
        public int outputCount;
        public StringBuilder log = new StringBuilder();
        public enum MicState{
            MIC_OK, MIC_ERROR, MIC_WARN, MIC_SIMULATION}
        public MicState micState = MicState.MIC_OK;
    }

	public enum ScalingMode {OFF, MAX_AT_0, USE_AVG_200_1000HZ, USE_AVG_500_5000HZ, INPUT_IS_DB, INPUT_IS_PHASE_MINUS, INPUT_IS_PHASE_PLUS}

}
