/*
 * Holds a double array of signal or spectrum values together with its sample rate and a
 * content-type code, and registers labeled instances through weak references in a static vector so
 * that memoryInfo() can list the large buffers still alive. Static helpers convert between
 * interleaved (Re, Im) pairs and separate abs/phase buffers. analyzeSymmetry() and describe() turn
 * a buffer into log text. exportWav() writes the raw values, their normalized even and odd halves,
 * and the abs/phase spectrum from toAbsPhase() as wav files with a time-stamped name.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Serializable covers the instance fields only; the static registry "instances" is never part of a
 * serialized object.
 */
public final class SpectrumBuffer implements Serializable {
	/**
	 * Samples per second; 0 means unset, and describe() then leaves out the rate and the duration.
	 */
	public int sampleRate;
	/** start index of the symmetry found by analyzeSymmetry() */
	public int startIndex; 
	/** 1 = UNKNOWN, 2 = REAL, 3 = RE_IMAG, 4 = ABS, 5 = PHASE */
	public int contentType = 1;
	/** the signal values or spectrum values, may be null */
	public double[] values;
	/** name of the buffer, shown by memoryInfo() */
	public final String label;
	/** when the instance was created, measured in nanoseconds */
	public final long creationTime = System.nanoTime();
	
	/**
	 * Weak references let the registry list buffers without keeping them alive; memoryInfo()
	 * prunes entries whose referent was collected. Vector's methods are synchronized, so
	 * constructors on several threads can add entries concurrently.
	 */
	public static final Vector<WeakReference<SpectrumBuffer>> instances = new Vector<WeakReference<SpectrumBuffer>>();
	
	// flags for exportWav
	public static final int FLAG_ALL = 1, FLAG_EVEN = 2, FLAG_ODD = 4, FLAG_ABS = 8, FLAG_PHASE = 16;
	
	/** copies values, content type and sample rate of source */
	public SpectrumBuffer(SpectrumBuffer source, Context contextLog, String label) {
		// A null source, or one with null values, leaves values null; contentType and sampleRate
		// are still copied whenever source itself is non-null.
		if (source != null && source.values != null) {
			try {
				values = new double[source.values.length];
			} catch(OutOfMemoryError oom) {
				String s = "56878 OutOfMemoryError " + label + "\n " + memoryInfo() + "\n" + AudioUtil2.describeSystemMemory(contextLog);
				FileUtils.logError(contextLog, "DP", s
						, null);
			}
			// The values != null test skips the copy when the allocation above failed.
			for (int i = 0; values != null && i < source.values.length; i++) {
				values[i] = source.values[i];
			}
		}
		if (source != null) {
			contentType = source.contentType;
			sampleRate = source.sampleRate;
		}
		this.label = label;
		// Buffers with a null label are never registered, so memoryInfo() cannot see them;
		// exportWav's temporary buffers take this path.
		if (label == null)
			return;
		// Labels starting with "DBG" are tracked only in debug builds; every other non-null label
		// is always tracked.
		if (!label.startsWith("DBG") || SetupPreferenceActivity.isDebugBuild) {
			// instances are tracked for memoryInfo(), DBG buffers only in debug builds
			WeakReference<SpectrumBuffer> wref = new WeakReference<SpectrumBuffer>(this);
			SpectrumBuffer.instances.add(wref);
		}
	}

	/**
	 * contentType keeps its default 1 and sampleRate stays 0. Only OutOfMemoryError is caught, so
	 * a negative length still throws NegativeArraySizeException.
	 */
	public SpectrumBuffer(int lengthValues, Context contextLog, String label) {
		try {
			values = new double[lengthValues];
		} catch(OutOfMemoryError oom) {
			String s = "56876 OutOfMemoryError " + lengthValues + " " + label + "\n " + memoryInfo() + "\n" + AudioUtil2.describeSystemMemory(contextLog);
			FileUtils.logError(contextLog, "DP", s 
					, null);
		}
		this.label = label;
		if (label == null)
			return;
		if (!label.startsWith("DBG") || SetupPreferenceActivity.isDebugBuild) {
			// instances are tracked for memoryInfo(), DBG buffers only in debug builds
			WeakReference<SpectrumBuffer> wref = new WeakReference<SpectrumBuffer>(this);
			SpectrumBuffer.instances.add(wref);
		}
	}

	/** @param how2copy 1: copy the input array, otherwise use it directly
	 *  @param s sample rate */
	public SpectrumBuffer(double[] inputdouble, int how2copy, Context contextLog, int s, String label) {
		this.sampleRate = s;
		// Any value other than 1 shares the caller's array, so later writes through either
		// reference are visible to both; with copying, a null input leaves values null.
		if (how2copy == 1) {
			if (inputdouble != null) {
				try {
					values = new double[inputdouble.length];
				} catch(OutOfMemoryError oom) {
					String s1 = "56877 OutOfMemoryError " + label + "\n " + memoryInfo() + "\n" + AudioUtil2.describeSystemMemory(contextLog);
					FileUtils.logError(contextLog, "DP", s1 
							, null);
				}
				if (values != null)
					System.arraycopy(inputdouble, 0, values, 0, inputdouble.length);
			}
		} else {
			// use the given array without copying
			values = inputdouble;
		}
		this.label = label;
		if (label == null)
			return;
		if (!label.startsWith("DBG") || SetupPreferenceActivity.isDebugBuild) {
			// instances are tracked for memoryInfo(), DBG buffers only in debug builds
			WeakReference<SpectrumBuffer> wref = new WeakReference<SpectrumBuffer>(this);
			SpectrumBuffer.instances.add(wref);
		}
	}

	
	/**
	 * exportWav uses this with length 0 as an empty holder whose array toAbsPhase() then replaces.
	 */
	public SpectrumBuffer(int len, Context contextLog, int s, int content, String label) {
		contentType = content;
		sampleRate = s;
		try {
			values = new double[len];
		} catch(OutOfMemoryError oom) {
			String s1 = "56875 OutOfMemoryError " + len + " " + label + "\n " + memoryInfo() + "\n" + AudioUtil2.describeSystemMemory(contextLog);
			FileUtils.logError(contextLog, "DP", s1
					, null);
		}
		this.label = label;
		if (label == null)
			return;
		if (!label.startsWith("DBG") || SetupPreferenceActivity.isDebugBuild) {
			// instances are tracked for memoryInfo(), DBG buffers only in debug builds
			WeakReference<SpectrumBuffer> wref = new WeakReference<SpectrumBuffer>(this);
			SpectrumBuffer.instances.add(wref);
		}
	}
	
	/** Combines abs and phase values to alternating (Re Im) values. NaN phases are taken as 0.
	 * @return a new SpectrumBuffer with RE_IMAG content, null on error
	 */
	public static SpectrumBuffer absPhaseToComplex2(Context logContext, final SpectrumBuffer in_Abs,
			final SpectrumBuffer in_PhaseOrNull) {
		// A null phase buffer raises NullPointerException here, which the catch below logs before
		// returning null. The output gets RE_IMAG content and the abs buffer's sample rate.
		try {
			AudioUtil2.checkAssertion("54742 " + in_Abs.values.length + " =? " + in_PhaseOrNull.values.length, 
					in_Abs.values.length == in_PhaseOrNull.values.length);
			// The output is twice as long: element i of the inputs becomes the pair at 2i and
			// 2i+1. For example abs 2 with phase π/2 gives (about 0, 2).
			SpectrumBuffer resultFFT = new SpectrumBuffer(2 * in_Abs.values.length, logContext, 
					in_Abs.sampleRate, /*contentType RE_IMAG*/3, "absPhaseToComplex by apply.resultFFT");
			for (int i = 0; i < in_Abs.values.length; i++) {
				double phase = in_PhaseOrNull.values[i];
				if (Double.isNaN(phase)) {
					FileUtils.logError(logContext, "DP", "73203 Phase is NaN absPhaseToComplex(apply.resultFFT)"
							+ " _in_PhaseOrNull" + in_PhaseOrNull.describe()
							, null);
					phase = 0;
				}
				resultFFT.values[2 * i] = in_Abs.values[i] * Math.cos(phase); 
				resultFFT.values[2 * i + 1] = in_Abs.values[i] * Math.sin(phase);
			}
			return resultFFT;
		} catch(Exception ex) {
			FileUtils.logError(logContext, "DP", "73201 absPhaseToComplex(apply.resultFFT) "
					+ " _in_Abs=" + in_Abs.describe()	+ " _in_PhaseOrNull" + (in_PhaseOrNull == null ? null : in_PhaseOrNull.describe())
					, ex);
			return null;
		}
	} // absPhaseToComplex2
	
	/** get abs and phase from alternating (Re Im) values.
	 * @param out1_AbsOrNull receives the abs values, must not be null
	 * @param out2_PhaseOrNull receives the phase values, skipped if null
	 * @param abs0Phase0Or1 4: no threshold for small abs values; 1: phase 0 where it is not calculable, else NaN;
	 *        3: NaN phases are replaced afterwards
	 * @return 1 on success (also after an exception), 0 if all values are 0, -1 on invalid input */
	public static int toAbsPhase(Context logContext, final SpectrumBuffer in_ReImg, final SpectrumBuffer out1_AbsOrNull, 
			final SpectrumBuffer out2_PhaseOrNull, int abs0Phase0Or1, String label) {
		try {
			if (in_ReImg.values == null) {
				FileUtils.logError(logContext, "DP", "34239 getAbsPhase(" + label + ") "
						+ " _in_ReImg.value == null"
						, null);
				return -1;
			}
			// At least two complex pairs (four entries) and an even count are required;
			// out1_AbsOrNull must exist.
			if (in_ReImg.values.length <= 3 || (in_ReImg.values.length % 2 != 0) || out1_AbsOrNull == null) {
				FileUtils.logError(logContext, "DP", "34240 getAbsPhase(" + label + ") "
						+ (in_ReImg.values.length % 2 != 0 ? " Input hat ungerade Zahl von Elementen " : "")
						+ " _in_ReImg=" + in_ReImg + " _OUT_Abs=" + out1_AbsOrNull + " _OUT_Phase" + out2_PhaseOrNull
						, null);
				return -1;
			}
			// Output arrays are always replaced with fresh ones of half the input length, whatever
			// they held before.
			out1_AbsOrNull.values = new double[in_ReImg.values.length / 2];
			if (out2_PhaseOrNull != null)
				out2_PhaseOrNull.values = new double[in_ReImg.values.length / 2];
			
			// The condition is equivalent to |v| > maxAbsY, so maxAbsY ends as the largest
			// magnitude over both real and imaginary parts.
			double maxAbsY = 0;
			for (int i_pos = 0; i_pos < in_ReImg.values.length; i_pos++) {
				if (in_ReImg.values[i_pos] > maxAbsY || in_ReImg.values[i_pos] < -maxAbsY)
					maxAbsY = Math.abs(in_ReImg.values[i_pos]);
			}
			// All-zero input returns 0 with both outputs left at their freshly allocated zeros.
			if (maxAbsY == 0) {
				return 0;
			}
			// The threshold is relative: with maxAbsY = 1000 it is 1e-5, so bins below that count
			// as having no computable phase.
			double thresholdY = 1e-08 * maxAbsY;
			if (abs0Phase0Or1 == 4) {
				thresholdY = 0.0;
			}
			boolean hasFoundAbs0 = false, hasFoundPhaseAssigned = false;
			// get the phase from abs1, if abs1 > threshold
			// interpolate phase for abs1 <= threshold and abs2 > threshold, abs0 > threshold
			// otherwise set phase to 0 or NaN
			for (int i_pos = 0; i_pos < out1_AbsOrNull.values.length; i_pos++) {
				out1_AbsOrNull.values[i_pos] = Math.sqrt(in_ReImg.values[2 * i_pos] * in_ReImg.values[2 * i_pos]
						+ in_ReImg.values[2 * i_pos + 1] * in_ReImg.values[2 * i_pos + 1]);
				if (out2_PhaseOrNull == null) 
					continue;
				if (out1_AbsOrNull.values[i_pos] > thresholdY) {
					out2_PhaseOrNull.values[i_pos] = Math.atan2(in_ReImg.values[2 * i_pos + 1], 
							in_ReImg.values[2 * i_pos]);
					hasFoundPhaseAssigned = true;
				} else {
					// First and last bins have no neighbor on one side; their phase stays at the
					// array's initial 0 and hasFoundAbs0 is not set.
					if (i_pos <= 0 || i_pos >= out1_AbsOrNull.values.length - 1) {
						// border positions
						continue;
					}
					// Phase ist NaN or 0 or mean value
					double abs2 = Math.sqrt(in_ReImg.values[2 * i_pos + 2] * in_ReImg.values[2 * i_pos + 2] +
									in_ReImg.values[2 * i_pos + 3] * in_ReImg.values[2 * i_pos + 3]);
					double phase2 = Math.atan2(in_ReImg.values[2 * i_pos + 3], in_ReImg.values[2 * i_pos + 2]);
					// Interpolation needs both neighbors above the threshold; otherwise mode 1
					// writes 0 and other modes write NaN.
					if (!(out1_AbsOrNull.values[i_pos - 1] > thresholdY && abs2 > thresholdY)) {
						out2_PhaseOrNull.values[i_pos] = (abs0Phase0Or1 == 1) 
								? 0.0 : Double.NaN; 
						hasFoundAbs0 = true;
						continue;
					}
					// Because abs[i-1] exceeds the threshold, phasePrev came from atan2 and not
					// from interpolation. For example neighbor phases 0.2 and 0.4 give 0.3.
					double phasePrev = out2_PhaseOrNull.values[i_pos - 1];
					double meanPhase = (phasePrev + phase2) / 2.0;
					out2_PhaseOrNull.values[i_pos] = meanPhase;
				}
			} // for
			
			// NaN replacement runs only in mode 3 with a phase output; every other mode returns
			// here.
			if (out2_PhaseOrNull == null || abs0Phase0Or1 != 3)
				return 1;
			// replace NaN phases
			if (hasFoundAbs0 && !hasFoundPhaseAssigned) {
				// only phases of [... NaN] are stored
				for (int j_ii = 0; j_ii < out2_PhaseOrNull.values.length; j_ii++) {
					out2_PhaseOrNull.values[j_ii] = 0.0;
				}
			} else if (hasFoundAbs0) {
				// Only when NaN entries exist alongside computed phases is the array handed to
				// AudioUtil.fillNaNGaps.
				AudioUtil.fillNaNGaps(logContext, out2_PhaseOrNull.values, "getAbsPhase by " + label);
			}
			return 1;
		} catch (Exception e) {
			FileUtils.logError(logContext, "DP", "73200 getAbsPhase(" + label + ") "
			  + " _in_ReImg=" + in_ReImg.describe()
				, e);
		  	// An exception also returns 1, so a caller testing for 1, as exportWav does, goes on
		  	// with whatever the outputs hold at that point.
		  	return 1;
		}
	} // getAbsPhase()
	 
	/**
	 * Lists each tracked buffer longer than 1000 values with its length, age and label, then the
	 * totals. Lengths are summed as element counts, not bytes.
	 */
	public static String memoryInfo() {
		Vector<WeakReference<SpectrumBuffer>> spvec = SpectrumBuffer.instances;
		StringBuffer b = new StringBuffer();
		try {
			// Requesting collection first gives weak references to unreachable buffers a chance to
			// clear before counting.
			System.gc();
			long nanoSecNow = System.nanoTime();
			long sum = 0, countShort = 0, sumShort = 0;
			// Iterating from the end lets remove(i) drop cleared entries without shifting entries
			// not yet visited.
			for (int i = spvec.size() - 1; i >= 0; i--) {
				WeakReference<SpectrumBuffer> wrefx = spvec.get(i);
				SpectrumBuffer sp = wrefx.get();
				if (sp == null) {
					spvec.remove(i);
					continue;
				}
				if (sp.values == null)
					continue;
				if (sp.values.length > 1000) {
					// Age is split into seconds and milliseconds; 12,345,678,901 ns is 12345 ms,
					// printed as 12 seconds and 345 ms. %3d pads small millisecond parts with
					// spaces instead of zeros.
					String s = String.format(Locale.ENGLISH, "[%7d] %5d.%3ds %s\n", 
						sp.values.length, (nanoSecNow - sp.creationTime) / 1000000L / 1000, (nanoSecNow - sp.creationTime) / 1000000L % 1000, 
						sp.label);
					sum += sp.values.length;
					b.append(s);
				} else {
					countShort++;
					sumShort += sp.values.length;
				}
			} // for
			b.append("Sum[...]=" + sum + " Sum of " + countShort + " not shown (shorter than 1000)=" + sumShort + "\n");
		} catch (Exception e) {
			// Errors come back as text, not as exceptions, because the constructors call this
			// inside their OutOfMemoryError handlers.
			return "46156 memoryInfo" + e;
		}
		return b.toString();
	}
	/**
	 * values must be non-null; an empty array returns 0.
	 */
	public final double maxAbsValue() {
		double maxAbs = 0;
		for (int i = 0; i < values.length; i++) {
			if (Math.abs(values[i]) > maxAbs) 
				maxAbs = Math.abs(values[i]);
		}
		return maxAbs;
	}
	/** Symmetry codes: 1 even, 2 odd, 3 all values about 0, 4 none, 5 even and odd or too few values,
	 *  6 imaginary part not checked */
	public final SymmetryResult analyzeSymmetry() {
		SymmetryResult cr = new SymmetryResult();
		// Arrays of five or fewer values are reported as code 5 for both parts without testing.
		cr.reSymmetry = cr.imSymmetry = 5;
		if (values.length <= 5)
			return cr;
		double maxAbsY = 0;
		for (double yy : values)
			maxAbsY = Math.max(Math.abs(yy), maxAbsY);
		// An all-zero buffer is code 3; this also keeps the divisions by maxAbsY below from
		// dividing by zero.
		if (maxAbsY == 0) {
			cr.reSymmetry = cr.imSymmetry = 3;
			return cr;
		}
		// For RE_IMAG data only start offsets 0 and 2 are tried; pairs from the front are compared
		// with mirrored pairs from the end. With length 8 and offset 0, pair [0],[1] is compared
		// with [6],[7] and pair [2],[3] with [4],[5].
		if (contentType == 3) {
			for (int i = 0; i < 3; i += 2) {
				boolean reSy = true, imSy = true, reSym = true, imSym = true, reAs = true, imAs = true;
				// The inner loop stops early once every flag is false, since none can become true
				// again.
				for (int j = 0; j < values.length / 2 && (reSym || imSym || reSy || imSy || reAs || imAs); j += 2) {
					double difRe = values[j + i] - values[values.length - j - 1 - 1];
					double difIm = values[j + i + 1] - values[values.length - j - 1 - 0];
					double sumRe = values[j + i] + values[values.length - j - 1 - 1];
					double sumIm = values[j + i + 1] + values[values.length - j - 1 - 0];
					double absRe = Math.abs(values[j + i]) + Math.abs(values[values.length - j - 1 - 1]);
					double absIm = Math.abs(values[j + i + 1]) + Math.abs(values[values.length - j - 1 - 0]);
					reSy &= Math.abs(difRe / maxAbsY) < 1e-09;
					imSy &= Math.abs(difIm / maxAbsY) < 1e-09;
					reSym &= Math.abs(sumRe / maxAbsY) < 1e-09;
					imSym &= Math.abs(sumIm / maxAbsY) < 1e-09;
					reAs &= Math.abs(absRe / maxAbsY) < 1e-09;
					imAs &= Math.abs(absIm / maxAbsY) < 1e-09;
				} // inner j
				// Precedence: all magnitudes near zero gives 3, even and odd at once gives 5, even
				// only 1, odd only 2, otherwise 4. Tolerances are 1e-9 of the largest magnitude.
				cr.reSymmetry = reAs ? 3 : ((reSy && reSym) ? 5 : ((reSy) ? 1 : ((reSym) ? 
						2 : /*keine_sy*/4)));
				cr.imSymmetry = imAs ? 3 : ((imSy && imSym) ? 5 : ((imSy) ? 1 : ((imSym) ? 
						2 : /*keine_sy*/4)));
				this.startIndex = i;
				// The first offset yielding even or odd symmetry in either part wins; otherwise
				// startIndex keeps the last offset tried.
				if (cr.reSymmetry == 1 || cr.reSymmetry == 2 || cr.imSymmetry == 1 || cr.imSymmetry == 2)
					break;
			}
		} else {
			// For other content, offsets 0, 1 and 2 are tried; with length 6 and offset 1, [1] is
			// compared with [5], [2] with [4] and [3] with itself.
			for (int i = 0; i < 3; i++) {
				boolean sy = true, sym = true, as = true;
				for (int j = 0; j < values.length / 2 && (sym || sy || as); j++) {
					double dif = values[j + i] - values[values.length - j - 1];
					double sum = values[j + i] + values[values.length - j - 1];
					double abs = Math.abs(values[j + i]) + Math.abs(values[values.length - j - 1]);
					sy &= Math.abs(dif / maxAbsY) < 1e-09;
					sym &= Math.abs(sum / maxAbsY) < 1e-09;
					as &= Math.abs(abs / maxAbsY) < 1e-09;
				}
				this.startIndex = i;
				cr.reSymmetry = as ? 3 : ((sy && sym) ? 5 : ((sy) ? 1 : ((sym) ? 
						2 : /*keine_sy*/4)));
				// Code 6 marks that no imaginary part was examined.
				cr.imSymmetry = 6;
				if (cr.reSymmetry == 1 || cr.reSymmetry == 2)
					break;
			} // outer i
		} // else
		return cr;
	} // analyzeSymmetry

	/** Describes symmetry, content and extreme values for logging.
	 * caveat: not symmetry to 0 but with rectangular window */
	public final String describe() {
		if (this.values == null)
			return "value==null";
		SymmetryResult cr = analyzeSymmetry();
		String symDescr = "Sym Re:" + SymmetryResult.symmetryName(cr.reSymmetry) + " Im:" + SymmetryResult.symmetryName(cr.imSymmetry) + " beginning at[" + this.startIndex
			+ (this.contentType == 3 ? " ," + (this.startIndex + 1) : "") + "]";
		// A real-valued buffer without symmetry gets a short fixed text instead of the codes.
		if (cr.reSymmetry == 4 && cr.imSymmetry == 6)
			symDescr = "no Symmetry ";
		StringBuilder s = new StringBuilder(symDescr)
			.append(this.sampleRate == 0 ? "" : "sr=" + this.sampleRate).append(" content=");
		switch (this.contentType) {
		case 1: s.append("UNKNOWN"); break;
		case 2: s.append("REAL"); break;
		case 3: s.append("RE_IMAG"); break;
		case 4: s.append("ABS"); break;
		case 5: s.append("PHASE"); break;
		default:
			s.append("null");
		}
		s.append(" ").append(AudioUtil2.describeDoubleArray(this.values, this.sampleRate, this.contentType == 3, 1));
		// Duration is length over sample rate, so 48000 values at 48000 Hz prints "(1.00 s)".
		s.append(" value.length=").append(this.values.length).append(this.sampleRate > 0 ? String.format(Locale.ENGLISH, " (%.2f s)", this.values.length / (double)sampleRate) : "");
		if (this.contentType == 3) {
			// The sentinels ±9.9E100 are replaced by the first pair. Indices are array positions
			// of the real part, also for the imaginary extremes, and half of each is the complex
			// bin number.
			double minReal = 9.9E100, maxReal = -9.9E100, minIm = 9.9E100, maxIm = -9.9E100;
			int n_minReal = -1, n_maxReal = -1, n_maxIm = -1, n_minIm = -1;
			for (int i = 0; i < values.length - 1; i+=2) {
				double y = values[i];
				if (minReal > y) { minReal = y; n_minReal = i; } 
				if (maxReal < y) { maxReal = y; n_maxReal = i; } 
				y = values[i + 1];
				if (minIm > y) { minIm = y; n_minIm = i; } 
				if (maxIm < y) { maxIm = y; n_maxIm = i; } 
			}
			s.append("Re: max[").append(n_maxReal).append("=2*").append(n_maxReal / 2).append("]=").append(maxReal).append(" min[").append(n_minReal).append("=2*").append(n_minReal / 2).append("]=")
				.append(minReal).append(" Im: max[").append(n_maxIm).append("=2*").append(n_maxIm / 2).append("]=").append(maxIm).append(" min[").append(n_minIm).append("=2*").append(n_minIm / 2).append("]=")
				.append(minIm).append(" ");
		} else {
			Extrema ext = AudioUtil2.findExtrema(this.values);
			s.append(" " + ext.minValue + "..." + ext.maxValue + "@[" + ext.minIndex + "..." + ext.maxIndex + " ");
		}
		// The extra dump appears only when PluginDataManager.adsEnabled is set; it lists at most
		// six nonzero values from the start, the middle and the end, but counts all of them.
		if (PluginDataManager.adsEnabled) {
			int count = 0;
			s.append("\nGLO_DEBUG_VERBOSE: Werte != 0 am Anfang:\n");
			// The start scan covers the first half minus one element.
			for (int i12 = 0; i12 < this.values.length / 2 - 1; i12++) {
				if (this.values[i12] != 0) {
					if (count < 6)
						s.append(" [").append(i12).append("]=").append(this.values[i12]);
					count++;
				}
			}
			s.append(count == 0 ? ": KEINE" : ""); count = 0;
			s.append("\n Werte != 0 in der Mitte:\n");
			// The middle window runs from len/2 - 2 to len/2 + 9, clipped to the array bounds, and
			// marks index len/2.
			for (int i13 = Math.max(0, this.values.length / 2 - 2); i13 < Math.min(this.values.length / 2 + 10, this.values.length); i13++) {
				if (this.values[i13] != 0) {
					if (count < 6)
						s.append(" [").append(i13).append(i13 == this.values.length / 2 ? "=len/2" : "").append("]=").append(this.values[i13]);
					count++;
				}
			}
			s.append(count == 0 ? ": KEINE" : ""); count = 0;
			s.append("\n Werte != 0 am Ende:\n");
			// The end scan covers the last six values; each one is matched by ratio within 1e-11
			// against the first six, so last value -0.5 and values[1] = 0.5 prints "==-[1]".
			// values[i23] is nonzero here, so the division is defined.
			for (int i23 = Math.max(0, this.values.length - 6); i23 < this.values.length; i23++) {
				if (this.values[i23] != 0) {
					if (count < 6) {
						// -1: no equal value among the first 6
						int sameIndex = -1;
						boolean negated = false;
						s.append(" ["+i23+"]=");
						// search the first values for near equality
						int j = 0;
						for (j = 0; j < Math.min(6, this.values.length); j++) {
							double div = (this.values[j] / this.values[i23]);
							if (div > 0.99999999999 && div < 1.00000000001) {
								sameIndex = j;
								break;
							} else if (div > -1.00000000001 && div < -0.99999999999) {
								sameIndex = j;
								negated = true;
								break;
							}
						} // for
						s.append(sameIndex == -1 ? "" : "==" + (negated ? "-" : "") + "[" + sameIndex + "]").append("=").append(this.values[i23]);
					}
					count++;
				}
			}
		} // if AD
		return s.toString();
	} // describe()
	
	/** This method writes the expected filename (".wav", ".wav.txt) if guard conditions are fulfilled*/
	public final void exportWav(Context hColumn, String filename, int s,
			int normalizedFlags, boolean isTrue, StringBuffer out) {
		// Nothing is written or appended unless isTrue is set.
		if (isTrue) {
			if (out == null) { out = new StringBuffer(); }
			
			if (PluginDataManager.adsEnabled) {
				out.append(" values!=0, idx 0-basiert ");
				// Shows the nonzero pairs among the first eight interleaved pairs.
				for (int i = 0; i + 1 < values.length && i < 16; i+=2) {
					if (values[i] == 0.0 && values[i + 1] == 0.0)
						continue;
					out.append((i / 2) + String.format(Locale.ENGLISH,"(%.2f, %.2f)", values[i], values[i + 1]) + "  ");
				}
				if ((normalizedFlags & FLAG_ABS) + (normalizedFlags & FLAG_PHASE) != 0) {
					// Null labels keep these temporary buffers out of the registry. Mode 1 sets
					// phases that cannot be computed to 0, and on failure abs.values stays empty,
					// so nothing is printed.
					SpectrumBuffer abs = new SpectrumBuffer(0, null, s, 4, null),
							phase = new SpectrumBuffer(0, null, s, 5, null);
					toAbsPhase(null, this, abs, phase, 1, "DoublePtr.wr");
					out.append("\n  abs!=0, idx 0-basiert ");
					for (int i2 = 0; i2 < abs.values.length && i2 < 16; i2++) {
						if (abs.values[i2] == 0.0)
							continue;
						out.append(i2 + String.format(Locale.ENGLISH," %.2f", abs.values[i2]) + "  ");
					}
					out.append("\n  phase!=0, idx 0-basiert ");
					for (int i3 = 0; i3 < phase.values.length && i3 < 16; i3++) {
						if (phase.values[i3] == 0.0)
							continue;
						out.append(i3 + String.format(Locale.ENGLISH," %.2f", phase.values[i3]) + "  ");
					}
				}
				out.append("\n");
			} // debug if consent
			String filen = null;
			try {
				// The name prefix is the day of the month, hours, minutes, seconds and
				// milliseconds in the default time zone, followed by the given filename.
				SimpleDateFormat sdf = new SimpleDateFormat("dd_HHmmss.SSS", Locale.ENGLISH);
				sdf.setTimeZone(TimeZone.getDefault());
				filen = sdf.format(new Date()) + filename;
				out.append("\n" + filen + "_*.wav, * = " + (0 != (normalizedFlags & FLAG_EVEN) ? "_even_normalized " : "") 
					+ (0 != (normalizedFlags & FLAG_ODD) ? "_odd_normalized " : "")
					+ (0 != (normalizedFlags & FLAG_ABS) ? "_abs "	: "")
					+ (0 != (normalizedFlags & FLAG_PHASE) ? "_phase" : "")
					+ (0 != (normalizedFlags & FLAG_ALL) ? "_all" : "")
					+ "\n");
				
				// The _all file gets the raw values before any normalization.
				if (0 != (normalizedFlags & FLAG_ALL)) {
					ConvolutionJob.writeWav(s, null, filen + "_all.wav", hColumn,
							this.values, 1);
				}
				// The split of interleaved data puts indices 0, 2, 4, … into even (real parts for
				// RE_IMAG) and 1, 3, 5, … into odd; an odd trailing element is dropped.
				double[] even = new double[this.values.length / 2], odd = new double[this.values.length / 2];
				double ymax = -9.9E100, ymin = 9.9E100;
				for (int i = 0; i < this.values.length; i++) {
					ymax = Math.max(this.values[i], ymax);
					ymin = Math.min(this.values[i], ymin);
				}
				// Dividing by the largest magnitude maps the values into -1..1; ymax 0.5 and ymin
				// -2 give normalize 2.
				double normalize = Math.max(Math.abs(ymax), Math.abs(ymin));
				out.append(" min...max=" + ymin + "..." + ymax + (normalize == 0.0 ? " ALL CONTENT ZERO " : " | divide content /= " + normalize) + "\n");
				// An all-zero buffer gets only a text note and skips every remaining file, though
				// _all may already have been written.
				if (normalize == 0.0) {
					FileUtils.writeMeasurementFile(hColumn, null, filen + "_ALL_EQ_ZERO.wav.txt", ".wav file not written, content would be [" + this.values.length + "] * 0");
					return;
				}
				for (int j = 0; j < this.values.length / 2 && normalize != 0; j++) {
					if (2 * j + 1 >= this.values.length)
						break;
					even[j] = this.values[2 * j] / normalize;
					odd[j] = this.values[2 * j + 1]/ normalize;
				}
				if (0 != (normalizedFlags & FLAG_EVEN)) {
					ConvolutionJob.writeWav(s, null, 
						filen + "_even_normalized.wav", hColumn, even, 1);
				}
				if (0 != (normalizedFlags & FLAG_ODD)) {
					ConvolutionJob.writeWav(s, null,
						filen + "_odd_normalized.wav", hColumn, odd, 1);
				}
				// With neither abs nor phase requested, the spectrum conversion is skipped.
				if ((normalizedFlags & FLAG_ABS) + (normalizedFlags & FLAG_PHASE) == 0) {
					return; // do not write spectrum files
				}
				SpectrumBuffer abs = new SpectrumBuffer(0, null, s, 4, null),
						phase = new SpectrumBuffer(0, hColumn, s, 5, null);
				// abs and phase files are written only when toAbsPhase returns 1, and they are not
				// normalized.
				if (1 == toAbsPhase(null, this, abs, phase, 1, "DoublePtr.wr")) {
					if (0 != (normalizedFlags & FLAG_ABS)) {
						ConvolutionJob.writeWav(s, null, filen + "_abs.wav", hColumn, abs.values, 1);
					}
					if (0 != (normalizedFlags & FLAG_PHASE)) {
						ConvolutionJob.writeWav(s, null, filen + "_phase.wav", hColumn, phase.values, 1);
					}
				}
			} catch (Exception exx) {
				// export errors are ignored
			}
		} // esWerden_wavs_geschrieben
		return;
	} // exportWav
}
