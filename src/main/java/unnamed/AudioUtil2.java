/*
 * Collects static helpers for the audio code: statistics, smoothing and normalization of double
 * arrays, text sketches of sample arrays, lenient number parsing with defaults, Bundle and index
 * checks, memory reports, MPEG and Opus header arithmetic, and an export of target curve,
 * resampled filters, readme and batch script for an external DRC run. The methods share no state
 * of their own; refreshLocale changes only the JVM default locale. pickLocalized reads that
 * default, so refreshLocale must run first for the device language to apply. Within the class,
 * subtractPeak and normalizeByPeak get their extremes from findExtrema, smoothOctave builds its
 * kernel with gaussianKernel, and clampDouble and smoothOctave report bad input through
 * checkAssertion. Subclasses supply getDurationUs and the buildClient overload that the other one
 * calls.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import androidx.media3.common.util.XmlPullParserUtil;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.google.common.base.Strings;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AudioUtil2 implements ProcessingStep {

	public static final String[] MPEG_MIME_TYPES = {"audio/mpeg-L1","audio/mpeg-L2","audio/mpeg"};
	/**
	 * Indexed by the two-bit sample-rate field of an MPEG audio header, values 0..2;
	 * getMpegFrameLength rejects 3, halves these rates for MPEG-2 and quarters them for MPEG-2.5.
	 */
	public static final int[] SAMPLE_RATES = {44100, 48000, 32000};
	/**
	 * Each bitrate table holds 14 entries for header bitrate indices 1..14, so getMpegFrameLength
	 * reads them at bitrateIndex - 1; indices 0 and 15 never reach them.
	 */
	public static final int[] BITRATES_MPEG1_L1     = { 32000,  64000,  96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000 };
	public static final int[] BITRATES_MPEG2_L1     = { 32000,  48000,  56000,  64000,  80000,  96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000 };
	public static final int[] BITRATES_MPEG1_L2     = { 32000,  48000,  56000,  64000,  80000,  96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000 };
	public static final int[] BITRATES_MPEG1_L3     = { 32000,  40000,  48000,  56000,  64000,  80000,  96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000 };
	public static final int[] BITRATES_MPEG2_L23    = {  8000,  16000,  24000,  32000,  40000,  48000,  56000,  64000,  80000,  96000, 112000, 128000, 144000, 160000 };
	public static final String[] MOTION_PHOTO_KEYS = { "Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo" };
	public static final String[] MOTION_PHOTO_TIMESTAMP_KEYS = { "Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
			"Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs" };
	public static final String[] MICRO_VIDEO_OFFSET_KEYS = { "Camera:MicroVideoOffset", "GCamera:MicroVideoOffset" };

	public static final ObjectPool CACHE = new ObjectPool(14);
	public static final IndexedFactory POOL = new IndexedFactory(17);

	public static final int ZERO;
	static {
		ZERO = 0;
	}

	public abstract long getDurationUs();

	public static void subtractPeak (double [] x) {
		// shifts the array so that its maximum becomes 0
		Extrema extrema = findExtrema(x);
		// The maximum is read once before the loop, so later changes to elements do not move the
		// reference: {-3, 2, 1} becomes {-5, 0, -1}.
		double max =  x[extrema.maxIndex];
		for (int i = 0; i < x .length; i++) {
			x[i] -= max;
		}
	}

	public static double maxValue (double [] x) {
		// returns the value of the max  x[i], within whole range
		double max = -1E99;
		for (int i = 0; i < x .length; i++) {
			max =  Math.max (max,  x[i]);
		}
		return max;
	}

	/**
	 * Two things happen for each measurement. It is added only if no entry already has the same
	 * key, made from getSeriesName(true) plus getDirBaseName. It is also written into a text line
	 * for its folder, where a series name appears again only when it differs from the previous
	 * measurement's. Each folder's line is compared with the previous folder's, and every
	 * differing pair goes into one warning at the end. Any exception is logged rather than thrown,
	 * and measurements added before it stay in the list.
	 */
	public static void collectMeasurements (Context context, Vector <Measurement> vAllMeasurements4Display, OneDrcFolder[] folders) {
		// Add all measurements of the folders to the list, if not already contained.
		// Warns if the folders contain different measurements.
		try {
			String warnings = "";
			String oldSb = ""; // measurement list of the previous folder
			for (OneDrcFolder folder : folders) {
				String oldManufacturerFullName = null;
				String old1 = ""; // measurement list of this folder
				for (DrcPhaseCache channel: (Vector <DrcPhaseCache>) folder.channels) {
					for (Measurement tmpMeas2: (Vector <Measurement>) channel.measurements) {
						String manufacturerFullName = tmpMeas2.getSeriesName (false);
						if (oldManufacturerFullName == null  ||  ! oldManufacturerFullName.equals ( manufacturerFullName ) ) {
							old1 += " " + manufacturerFullName + " ";
						} else {
							old1 += " ";
						}
						old1 += tmpMeas2.getDirBaseName ();

						boolean bMeasAlreadyInList = false;
						for (Measurement existing: vAllMeasurements4Display) {
							bMeasAlreadyInList |= ((existing.getSeriesName (true) + existing.getDirBaseName()).equals (tmpMeas2.getSeriesName (true) + tmpMeas2.getDirBaseName() ));
						}
						if ( ! bMeasAlreadyInList) {
							// if new, add to list
							vAllMeasurements4Display.add(tmpMeas2);
						}
						oldManufacturerFullName = manufacturerFullName;
					}
				}
				// An empty previous line never triggers a warning; this covers the first folder
				// and any folder without measurements.
				if (	! oldSb.isEmpty()  &&  ! oldSb.equals ( old1 )) {
					warnings += "\n - " + oldSb + "\n - " + old1;
				}
				oldSb = old1;
			}
			if ( ! warnings.isEmpty()) {
				// pickLocalized chooses the text, so the default locale decides between German and
				// English.
				GuiUtil.showMessageBoxOnUiThread (context, context.getString (StringResourceIds.warning), pickLocalized (
				"DRC VERSION 1 and 2 contain different measurements. All measurements are shown, regardless of the selected VERSION", "DRC VERSION 1 und 2 enthalten unterschiedliche Messungen. Alle Messungen werden gezeigt, unabhängig von der ausgewählten VERSION.") + warnings);
			}
		} catch (Exception e) {
			FileUtils.logError (context, "Util", "58695 megeMeasurements " , e);
		}

	}

	// === Handle low memory ===
	public static String describeSystemMemory (Context context) {
		// System figures come from ActivityManager.MemoryInfo as availMem of totalMem. Process
		// figures are heap values in whole MB, and free heap is maxMemory minus used heap, so it
		// includes room the heap can still grow into.
		ActivityManager activityManager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager .MemoryInfo();
		activityManager. getMemoryInfo (memoryInfo);
		double memAvail     = memoryInfo.availMem; // Free memory on the system
		double freeMemSystemPercent =                 memAvail / memoryInfo.totalMem * 100.0;

		Runtime runtime         = Runtime.getRuntime();
		long memAllocJvm        = runtime.totalMemory() / (1024*1024); // total Memory allocated in the JVM
		long memFreeJvm         = runtime.freeMemory() / (1024*1024); // Free memory which is allocated in the JVM, but not used
		long memJavaUsed        = memAllocJvm - memFreeJvm;

		long maxMemForJvmMb     = runtime.maxMemory() / (1024*1024); // Maximum amount of memory the JVM will attempt to use
		double freeMemJvmPercent = getFreeMemoryPercent();

		// Percent signs are written as the word PROZENT and replaced after formatting, so the
		// format string needs no %% escapes.
		return String. format (Locale.ENGLISH,
				"Free memory on the system: %.0f M (%.0f PROZENT)\nFree memory of this process: %.0f M (%.0f PROZENT of %.0f M)"
				, memAvail / 1048576.0, freeMemSystemPercent, (double)(maxMemForJvmMb - memJavaUsed), freeMemJvmPercent, (double)maxMemForJvmMb).replace ("PROZENT", "%");
	}

	/**
	 * Each part appears only when its free amount is below 20 MB. The system part uses availMem,
	 * and the heap part uses maxMemory minus used heap: a 512 MB heap with 500 MB used gives
	 * "Heap: 12 M (2%)". When both are at or above 20 MB the result is null, not an empty string.
	 */
	public static String getLowMemoryWarning (Activity context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager .MemoryInfo();
		activityManager. getMemoryInfo (memoryInfo);
		double memLowWarningThresholdMB = 20.0;
		double freeMemSystemMB = memoryInfo.availMem / 1048576.0;
		double freeMemSystemPercent =                 100.0 * (memoryInfo.availMem / (double)memoryInfo.totalMem);
		String msgMemSystem = (freeMemSystemMB >= memLowWarningThresholdMB) ? "" // low memory
				: String. format (Locale.ENGLISH, "Memory: %.0f M (%.0f PROZENT) ", freeMemSystemMB, freeMemSystemPercent).replace ("PROZENT", "%");

		Runtime runtime         = Runtime.getRuntime();
		long memJavaUsed        = (runtime.totalMemory() - runtime.freeMemory()) / (1024*1024);
		long maxMemForJvmMb     = runtime.maxMemory() / (1024*1024); // Maximum amount of memory the JVM will attempt to use
		double freeMemJavaMB = (double)(maxMemForJvmMb - memJavaUsed);
		String msgMemJava = (freeMemJavaMB >= memLowWarningThresholdMB) ? ""
				: String. format (Locale.ENGLISH, "Heap: %.0f M (%.0f PROZENT)", freeMemJavaMB, 100 * freeMemJavaMB / maxMemForJvmMb).replace ("PROZENT", "%");

		String s = msgMemSystem + msgMemJava;
		return s.isEmpty ()  ? null : s;		//null = no warning
	}

	/**
	 * NaN input is only reported through checkAssertion. The result still passes through Math.min
	 * and Math.max, which return NaN when any operand is NaN. If lower exceeds upper, lower wins:
	 * clampDouble(5, 1, 3) gives 5.
	 */
	public static double clampDouble (final double lower, final double value, final double upper) {
		// returns value limited to the range [lower, upper]
		boolean bValidInput = ! Double.isNaN (lower) && ! Double.isNaN (value) && ! Double.isNaN (upper) ;
		checkAssertion("3655 minValueMax_to_value("+lower+", "+value+", "+upper + ")", bValidInput);
		return Math.max (lower, Math.min (value, upper));
	}

	/**
	 * Uses the same min-then-max order as clampDouble, so lower > upper returns lower; the text
	 * sketches use it to keep bar indices within -1..7.
	 */
	public static int clampInt (final int lower, final int value, final int upper) {
		// returns value limited to the range [lower, upper]
		return Math.max (lower, Math.min (value, upper));
	}

	/**
	 * Returns the empty context when the element belongs to requestedKey, otherwise the element
	 * unchanged. The getClass call has no effect other than throwing NullPointerException for a
	 * null key before the comparison.
	 */
	public static CoroutineContext pickEntry (CoroutineContext.Element preclusion, CoroutineContext.Key requestedKey) {
		requestedKey.getClass ();
		return
				Intrinsics.areEqual (preclusion .getKey (), requestedKey)
						? EmptyCoroutineContext.INSTANCE
						: preclusion;
	}

	/**
	 * Returns a new array and leaves x untouched. With normalize, the negated peak is moved to 0:
	 * {1, -2, 3} negates to {-1, 2, -3}, then becomes {-3, 0, -5}.
	 */
	public static double [] negateAndNormalize (double [] x, boolean normalize) {
		double max = -Double.MAX_VALUE;
		double y[] = new double [x.length ];
		for (int i = 0; i < x.length; i++) {
			y[i] = - x[i];
			max = Math.max (max, y[i]);
		}
		if (normalize)
			for (int i = 0; i < x.length; i++) {
				y[i] -= max;
			}
		return y;
	}

	/**
	 * The first parameter is in milliseconds, since it is divided by 1000 before rounding to the
	 * nearest sample: 20.84 at 48000 Hz gives 1000.32, returned as 1000.
	 */
	public static int msToSamples (double sec, int sampleRate) {
		// e.g.  100.01ms =  0,10001 s*24000 =  2400,24 -->  =2400

		return  (int)Math.round ( 1.*sec*sampleRate / 1000.);
	}

	/**
	 * Sizes the table so that expectedSize elements fit under the default 0.75 load factor without
	 * rehashing: 12 gives ceil(16.0) = 16. Sizes 0..2 use size + 1, from 2^30 on the capacity is
	 * capped at Integer.MAX_VALUE, and a negative size throws.
	 */
	public static HashSet  newHashSet(int expectedSize) {
		int capacity;
		if (expectedSize < 3) {
			if (expectedSize < 0) throw new IllegalArgumentException ("expectedSize cannot be negative but was: " + expectedSize);
			capacity = expectedSize + 1;
		} else {
			capacity =
					(expectedSize < 1073741824)
							? (int) Math.ceil (expectedSize / 0.75)
							: Integer.MAX_VALUE;
		}
		return new HashSet<> (capacity);
	}

	public static void normalizeByPeak (double [] h) {
		// scales the array so that its largest absolute value becomes 1
		Extrema extrema = findExtrema (h);
		// The divisor is the larger of the two magnitudes from findExtrema, so {-4, 2} becomes
		// {-1, 0.5}.
		double max = Math.max (Math.abs (extrema.maxValue), Math.abs (extrema.minValue));
		// -0 is the int zero, so this catches both 0.0 and -0.0, and an all-zero array stays all
		// zero.
		max = (max == -0) ? 1.0 : max; // avoid division by zero
		for (int i = 0; i < h.length; i++)
			h[i] /= max;
	}

	public static double parseDoubleLenient (String s, double dflt) {
		// Wandle "3,14  " into 3.14 um, Ggf. Dflt verwenden
		try  {
			// Double.parseDouble already trims surrounding whitespace, so the retries only handle
			// the decimal separator: "3,14  " fails here and then parses as 3.14 once the comma is
			// replaced. A null string makes every attempt throw and yields dflt.
			return  Double.parseDouble (s);
		} catch (Exception e1) {
			try  {
				if (s.indexOf (',') > -1) { 
					return  Double.parseDouble (s.replace (',', '.')); }
				if (s.indexOf ('.') > -1) 
					return  Double.parseDouble (s.replace ('.', ','));
			} catch (Exception e) {
			}
			return dflt;
		}
	}

	/**
	 * Both limits are inclusive: with min 1 and max 10, "10" returns 10 and "11" returns dflt.
	 * Anything Integer.parseInt rejects also gives dflt, including null and surrounding spaces.
	 */
	public static int parseIntInRange (int dflt, int min, int max, String str) {
		// Returns an integer, dflt value if not found or outside min max limits
		try {
			int i = Integer.parseInt (str);
			if ((i < min) || (i > max))
				return dflt;
			return i;
		} catch (Exception e) {
		}
		return dflt;
	}

	public static void skipFrames (int change, FragmentManager mgr) {
		// A negative change pops that many back-stack entries and stops early if the stack
		// empties. A zero or positive change pops until at most change entries remain: change -2
		// pops two, and change 1 with four entries pops three. Each pop is immediate, so the count
		// in the loop condition is always current.
		if (change < 0) {
			for (int i = 0; i < -change && mgr.getBackStackEntryCount() > 0; i++)
				mgr.popBackStackImmediate();
		} else if (change >= 0) {
			for (int i = 0; mgr.getBackStackEntryCount() > change && i < 100; i++)
				mgr.popBackStackImmediate();// stop after 100 iterations
		}	
	}

	/** Takes the device's current language as the default locale, which pickLocalized reads. */
	public static void refreshLocale () {
		android.os.LocaleList locales = android.content.res.Resources.getSystem().getConfiguration().getLocales();
		// With an empty list the previous default locale stays in place.
		if (!locales.isEmpty()) {
			Locale.setDefault(locales.get(0));
		}
	}

	public static String pickLocalized (String textEnglish, String textGerman) {
		// handle German / other languages
		Locale locale =  Locale.getDefault(); 
		// Only the language code counts: any code starting with "de" gets the German text and
		// every other language gets the English one, following whatever last set the default
		// locale.
		String lang = locale.getLanguage();
		if (lang == null) {
			lang = "";
		}
		return lang.startsWith ("de") ? textGerman : textEnglish;
	}

	public static double [] toDoubleArray (Vector <Double> v) {
		double [] x = new double [v.size ()];
		for (int i = 0; i < v.size (); i++) {
			// Each element is unboxed, so a null entry throws NullPointerException.
			x[i] = v.get (i);
		}
		return x;
	}

	public static double []nullIfLowMemory (String debugInfo, double [] x) {
		// Below 20 percent free heap, as getFreeMemoryPercent measures it, the caller receives
		// null and the event is logged with debugInfo. A null input comes back as null with no
		// memory check and no log.
		if ((x != null) && (AudioUtil2.getFreeMemoryPercent() < 20.0)) {
			x = null;
			FileUtils. logError (null, "Util", "Hinweis: Memory low, \""+debugInfo+"\" NULL gesetzt"
					, null);}
		return  x;
	}

	public static String describeDoubleArray (double [] x, int samplingRateHz, boolean complex, int tableRepresentation) {
		// simple text graphics from a double array
		int nrOfTextRappresentations = 20;
		StringBuffer sb = new StringBuffer ();
		try {
			String debugInfo = (x == null) ? " double[]: input==null"  
					: ("double[" + (complex ? (x.length /2 + "Re,Imag Pairs (=" + x.length + ")") : ("" + x.length)) + "] ");
			sb.append (debugInfo);
			for (int rere = 0; rere < (complex ? 2 : 1); rere++) {
				// blocklen is computed from the full length even in complex mode, where each pass
				// visits only every second index, so each row then has about half as many
				// characters.
				int blocklen = Math.max (1, x .length  / nrOfTextRappresentations);
				int posMax  = -1;
				int posMin  = -1;
				int nrOfNaNs = 0;
				double max  = -9.99E52;
				double min  = Double.MAX_VALUE;
				for (int i = rere; i < x.length; i+=(complex ? 2 : 1)) {
					double val = x [ i ];
					if (val > max) { max = val; posMax = i; }
					if (val < min) { min = val; posMin = i; }
					// NaN fails both the > and < tests, so NaN entries show up only in this count
					// and never become min or max.
					nrOfNaNs += (Double.isNaN (val)) ? 1 : 0;
				}
				sb.append (complex ? ((rere== 0) ? " REALTEIL " : " IMAGINAERTEIL ") : "");
				// Magnitudes of at least 1000 or at most 0.05 are printed with %.2e, all others
				// with %.2f.
				boolean bUseEngineeringNotation = (Math.max (Math.abs (max), Math.abs (min)) >= 1000)
						|| (Math.max (Math.abs (max), Math.abs (min)) <= 0.05);
				sb.append ( (nrOfNaNs == 0 ? "" : (nrOfNaNs + " Entries are NaN "))
						+ " min[" + posMin + "]...max[" + posMax + (complex ? ("=Re,Im:2*" + (posMax /2) + ")") : "") + "]: " 
						+ String.format (Locale.ENGLISH, bUseEngineeringNotation ? "%.2e...%.2e" : "%.2f...%.2f", min, max));
				double biggestAbsValue = Math.max (Math.abs (max), Math.abs (min));
				// The floor keeps the block ratios below finite when every value is 0.
				biggestAbsValue = Math.max (1e-50,  biggestAbsValue); // avoid div-by-zero
				StringBuffer sbMax     = new StringBuffer ();
				StringBuffer sbMin    = new StringBuffer ();
				double sum = 0;
				double xsave = 0;
				double minSave = Double.MAX_VALUE;
				double maxSave = -9.99E52;
				boolean bShowMinMax = false;
				for (int posSample = rere; posSample < x.length; posSample+=(complex ? 2 : 1)) {
					double xNow = x[posSample];
					minSave = Math.min (minSave,  xNow);
					maxSave = Math.max (maxSave,  xNow);
					// Counts sign changes between neighbouring visited samples. xsave starts at 0,
					// so the first sample never counts, and a step from exactly 0 never counts
					// either.
					if ( ((xsave < 0) && (xNow >= 0)) || ((xsave > 0) && (xNow <= 0))) {
						sum++;
					}

					// A block closes where the offset plus 2 is a multiple of blocklen. For a real
					// array of 100 samples, blocklen is 5 and characters are written after indices
					// 3, 8, ..., 98, 20 in all; samples after the last closing index add no
					// character.
					int mod = (posSample - rere + 2) % blocklen;
					if (mod == 0) {
						int f_nrOfChars = 5;
						int f_nrOfCharsMin;
						double biggestAbsValue2 = Math.max (Math.abs (maxSave), Math.abs (minSave));

						if (tableRepresentation == 1) {
							// 20db log table for spektrum
							double curr = 20.0 * Math.log10 (
									Math.max (1e-50, biggestAbsValue2 / biggestAbsValue));
							// curr is the block peak relative to the whole-array peak in dB, and
							// each 5 dB step lowers the bar by one: -12 dB gives index 5 ('▆').
							// From -25 to -35 dB the index is 2, and anything at or below -35 dB
							// gives the lowest bar.
							if (curr > -5) 
								f_nrOfChars = 7;
							else	if (curr > -10) 
								f_nrOfChars = 6;
							else 	if (curr > -15) 
								f_nrOfChars = 5;
							else if (curr > -20) 
								f_nrOfChars = 4;
							else if (curr > -25) 
								f_nrOfChars = 3;
							else if ((curr > -30) || (curr > -35))
								f_nrOfChars = 2;
							else
								f_nrOfChars = 0;
							f_nrOfCharsMin = -1;
						} else {
							f_nrOfCharsMin = 3;
							if (tableRepresentation == 2) {
								// max & range in dB
								double range2 = maxSave - minSave;
								// Values are read as dB with 0 at the top. A block maximum above 0
								// prints '*', and each 5 dB below 0 moves one step up the scale: a
								// maximum of -12 gives index 2 ('▃').
								if (maxSave > 0) f_nrOfChars = -1;
								else if (maxSave > -5) f_nrOfChars = 0;
								else if (maxSave > -10) f_nrOfChars = 1;
								else if (maxSave > -15) f_nrOfChars = 2;
								else if (maxSave > -20) f_nrOfChars = 3;
								else if (maxSave > -25) f_nrOfChars = 4;
								else if (maxSave > -30) f_nrOfChars = 5;
								else if (maxSave > -35) f_nrOfChars = 6;
								else f_nrOfChars = 7;
								// The second row shows the block's spread, max minus min in dB: a
								// range of 12 gives index 3.
								if (range2 > 35) f_nrOfCharsMin = 7;
								else if (range2 > 30) f_nrOfCharsMin = 6;
								else if (range2 > 25) f_nrOfCharsMin = 5;
								else if (range2 > 20) f_nrOfCharsMin = 4;
								else if (range2 > 10) f_nrOfCharsMin = 3;
								else if (range2 > 5) f_nrOfCharsMin = 2;
								else if (range2 > 2.5) f_nrOfCharsMin = 1;
								else f_nrOfCharsMin = 0;
								bShowMinMax = true;
							} else if (tableRepresentation == 3) {
								// max and min, linear
								f_nrOfChars = clampInt (-1, (int) ((maxSave /biggestAbsValue +1) * 8 /2), 7);
								f_nrOfCharsMin = clampInt (-1, (int) ((minSave /biggestAbsValue +1) * 8 /2), 7);
							} else if (tableRepresentation == 4) {
								// max and peak to peak, linear
								f_nrOfChars = clampInt (-1, (int) ((maxSave /biggestAbsValue +1) * 8 /2), 7);
								// Peak-to-peak is never negative, so this row starts at index 4
								// and uses only the upper half of the scale.
								f_nrOfCharsMin = clampInt (-1, (int) (((maxSave - minSave)/biggestAbsValue +1) * 8 /2), 7);
								bShowMinMax = true;
							} else {
								f_nrOfCharsMin = -1;
								f_nrOfChars = -1;
							}
						}
						// Indices outside 0..7 print '*'; these are the -1 from the clamps, the dB
						// branch above 0 and the unknown table values.
						sbMax.append (((f_nrOfChars >=0) && (f_nrOfChars <=7)) ? "▁▂▃▄▅▆▇█".charAt (f_nrOfChars) : "*");
						sbMin.append (((f_nrOfCharsMin >=0) && (f_nrOfCharsMin <=7)) ? "▁▂▃▄▅▆▇█".charAt (f_nrOfCharsMin) : "*");
						// Block statistics restart for the next block, but the whole-array peak
						// biggestAbsValue does not.
						minSave = Double.MAX_VALUE;
						maxSave = -9.99E52;
					}
					xsave = xNow;
				}
				// The log table returns here with only the max row and no header, so in complex
				// mode only the real part is described.
				if (tableRepresentation == 1) {
					return ("(log(abs), ▁▂▃▄▅▆▇█=40dB): " + sbMax);												
				}
				StringBuffer sbDuration = new StringBuffer ();
				if (samplingRateHz != 0) {
					// A period has two zero crossings, so avg_f = crossings / (2 * seconds) /
					// 1000: a 1 s sine at 1 kHz has about 2000 crossings and prints 1.000 kHz. In
					// complex mode the length counts pairs, hence the factor 0.5.
					double duration_sec = ((complex ? 0.5 : 1.0) * x .length  / samplingRateHz);  
					sbDuration.append (" duration_ms=" +		String.format (Locale.ENGLISH, "%.3f", duration_sec) + " s. "
							+ "avg_f=" +	String.format (Locale.ENGLISH, "%.3f kHz.", sum / (2. * duration_sec) / 1000.) );
				}
				// Whichever is shorter, the text so far or the duration text, is padded with
				// spaces so that " max:" and the " min:" or " rng:" row below start at about the
				// same column.
				int appendNrOfChars = sb .length () - sbDuration .length ();
				StringBuffer sbToFill = (appendNrOfChars > 0) ? sbDuration : sb;
				sbToFill.append (new String (new char [Math.abs (appendNrOfChars) ]) . replace ( '\0' , ' ' )); //fillwithspaces
				sb.append (" max:");
				sb.append (sbMax);
				sb.append ("\n" + sbDuration);
				sb.append (bShowMinMax ? " rng:" : " min:");
				sb.append (sbMin);
			}
		} catch (Exception e) {
			sb.append (" 38464 " + e.getMessage());
		}
		return sb.toString ();
	}

	/**
	 * Draws the same sketch as describeDoubleArray for one real channel of 16-bit samples, without
	 * the NaN count and the complex handling; block layout and table options work the same way.
	 */
	public static String describeShortArray (short [] x, int samplingRateHz, int tableRepresentation) {
		// simple text graphics from a short array
		int nrOfTextRappresentations = 20;
		StringBuffer sb = new StringBuffer ();
		try {
			String debugInfo = (x == null) ? " short[]: input==null" : ("short[" + x.length + "] ");
			sb.append (debugInfo);
			for (int rere = 0; rere < 1; rere++) {
				int blocklen = Math.max (1, x .length  / nrOfTextRappresentations);
				int posMax  = -1;
				int posMin  = -1;
				double max  = -9.99E52;
				double min  = Double.MAX_VALUE;
				for (int i = rere; i < x.length; i++) {
					double val = x [ i ];
					if (val > max) { max = val; posMax = i; }
					if (val < min) { min = val; posMin = i; }
				}
				boolean bUseEngineeringNotation = (Math.max (Math.abs (max), Math.abs (min)) >= 1000)
						|| (Math.max (Math.abs (max), Math.abs (min)) <= 0.05);
				sb.append (" min[" + posMin + "]...max[" + posMax + "]: "
						+ String.format (Locale.ENGLISH, bUseEngineeringNotation ? "%.2e...%.2e" : "%.2f...%.2f", min, max));
				double biggestAbsValue = Math.max (Math.abs (max), Math.abs (min));
				biggestAbsValue = Math.max (1e-50,  biggestAbsValue); // avoid div-by-zero
				StringBuffer sbMax     = new StringBuffer ();
				StringBuffer sbMin    = new StringBuffer ();
				double sum = 0;
				double xsave = 0;
				double minSave = Double.MAX_VALUE;
				double maxSave = -9.99E52;
				boolean bShowMinMax = false;
				for (int posSample = rere; posSample < x.length; posSample++) {
					double xNow = x[posSample];
					minSave = Math.min (minSave,  xNow);
					maxSave = Math.max (maxSave,  xNow);
					if ( ((xsave < 0) && (xNow >= 0)) || ((xsave > 0) && (xNow <= 0))) {
						sum++;
					}

					int mod = (posSample - rere + 2) % blocklen;
					if (mod == 0) {
						int f_nrOfCharsMin = 3;
						int f_nrOfChars;
						double biggestAbsValue2 = Math.max (Math.abs (maxSave), Math.abs (minSave));

						if (tableRepresentation == 1) {
							// 20db log table for spektrum
							double curr = 20.0 * Math.log10 (
									Math.max (1e-50, biggestAbsValue2 / biggestAbsValue));
							if (curr > -5) 
								f_nrOfChars = 7;
							else	if (curr > -10) 
								f_nrOfChars = 6;
							else 	if (curr > -15) 
								f_nrOfChars = 5;
							else if (curr > -20) 
								f_nrOfChars = 4;
							else if (curr > -25) 
								f_nrOfChars = 3;
							else if ((curr > -30) || (curr > -35))
								f_nrOfChars = 2;
							else
								f_nrOfChars = 0;
							f_nrOfCharsMin = -1;
						} else if (tableRepresentation == 2) {
							// max & range in dB
							double range2 = maxSave - minSave;
							if (maxSave > 0) f_nrOfChars = -1;
							else if (maxSave > -5) f_nrOfChars = 0;
							else if (maxSave > -10) f_nrOfChars = 1;
							else if (maxSave > -15) f_nrOfChars = 2;
							else if (maxSave > -20) f_nrOfChars = 3;
							else if (maxSave > -25) f_nrOfChars = 4;
							else if (maxSave > -30) f_nrOfChars = 5;
							else if (maxSave > -35) f_nrOfChars = 6;
							else f_nrOfChars = 7;
							if (range2 > 35) f_nrOfCharsMin = 7;
							else if (range2 > 30) f_nrOfCharsMin = 6;
							else if (range2 > 25) f_nrOfCharsMin = 5;
							else if (range2 > 20) f_nrOfCharsMin = 4;
							else if (range2 > 10) f_nrOfCharsMin = 3;
							else if (range2 > 5) f_nrOfCharsMin = 2;
							else if (range2 > 2.5) f_nrOfCharsMin = 1;
							else f_nrOfCharsMin = 0;
							bShowMinMax = true;
						} else if (tableRepresentation == 3) {
							// max and min, linear
							f_nrOfChars = clampInt (-1, (int) ((maxSave /biggestAbsValue +1) * 8 /2), 7);
							f_nrOfCharsMin = clampInt (-1, (int) ((minSave /biggestAbsValue +1) * 8 /2), 7);
						} else if (tableRepresentation == 4) {
							// max and peak to peak, linear
							f_nrOfChars = clampInt (-1, (int) ((maxSave /biggestAbsValue +1) * 8 /2), 7);
							f_nrOfCharsMin = clampInt (-1, (int) (((maxSave - minSave)/biggestAbsValue +1) * 8 /2), 7);
							bShowMinMax = true;
						} else {
							f_nrOfCharsMin = -1;
							f_nrOfChars = -1;
						}
						sbMax.append (((f_nrOfChars >=0) && (f_nrOfChars <=7)) ? "▁▂▃▄▅▆▇█".charAt (f_nrOfChars) : "*");
						sbMin.append (((f_nrOfCharsMin >=0) && (f_nrOfCharsMin <=7)) ? "▁▂▃▄▅▆▇█".charAt (f_nrOfCharsMin) : "*");
						minSave = Double.MAX_VALUE;
						maxSave = -9.99E52;
					}
					xsave = xNow;
				}
				if (tableRepresentation == 1) {
					return ("(log(abs), ▁▂▃▄▅▆▇█=40dB): " + sbMax);
				}
				StringBuffer sbDuration = new StringBuffer ();
				if (samplingRateHz != 0) {
					// Duration in seconds is length / samplingRateHz; a zero rate leaves the
					// duration text empty.
					double duration_sec = (1.0 * x .length  / samplingRateHz);
					sbDuration.append (" duration_ms=" +		String.format (Locale.ENGLISH, "%.3f", duration_sec) + " s. "
							+ "avg_f=" +	String.format (Locale.ENGLISH, "%.3f kHz.", sum / (2. * duration_sec) / 1000.) );
				}
				int appendNrOfChars = sb .length () - sbDuration .length ();
				StringBuffer sbToFill = (appendNrOfChars > 0) ? sbDuration : sb;
				sbToFill.append (new String (new char [Math.abs (appendNrOfChars) ]) . replace ( '\0' , ' ' )); //fillwithspaces
				sb.append (" max:");
				sb.append (sbMax);
				sb.append ("\n" + sbDuration);
				sb.append (bShowMinMax ? " rng:" : " min:");
				sb.append (sbMin);
			}
		} catch (Exception e) {
			sb.append (" 38464 " + e.getMessage());
		}
		return sb.toString ();
	}

	/**
	 * Writes into a folder named export_for_drc_exe__ plus the series name, under measurements.
	 * The files are target.txt with the target curve, one rs_ float file per channel and sample
	 * rate, and readme.txt and runme.bat with the same list of drc commands. The sample rate and
	 * names come from the first measurement of the first channel. On an exception the error is
	 * logged. The return is null if the failure came before the directory name was set, otherwise
	 * it is the directory, even if files are missing.
	 */
	public static String exportFirDrcFiles (OneDrcFolder maFolder, Context context) {
		// writes target curve, impulse responses, readme and batch file for the external DRC program
		String measurementDir = null;
		try {
			// Template with two %s slots, filled at the end with filePath and the batch commands.
			StringBuffer srReadmeTxt = new StringBuffer (("This folder contains the imput files for the program \"DRC\" of Denis Sbragion. \n"
					+ "Goal: Create digital room corrections from the exported impulse responses. It can be used as an alternative to the internal software in the app.\n"
					+ "\nStep by Step:"
					+ "\nDownload and unpack DRC 3.2.3 from https://sourceforge.net/projects/drc-fir/files/ - the required executable (Windows) is drc-3.2.3/sample/drc.exe."
					+ "\nCopy the content of this folder (where this readme is located, %s) to the PC into the directory where drc.exe is located"
					+ "\nStart an input prompt (cmd or PowerShell) under Windows."
					+ "\nChange to the directory where the file drc.exe is located, e.g. cd C:\\Users\\Your_Name\\Downloads\\drc-3.2.3\\sample"
					+ "\nCopy and start runme.bat there (or alternatively the following commands):\n\n%s"
					+ "\nCopy the new folder import_me* from the PC back to the Android device\nSwitch back to the app and import this folder "
					+ "\n\nHint: \n"
					+ "- The corresponding documentation is in drc-3.2.3\\doc\\drc.html.\n"
					+ "- The .pcm files can be imported into Audacity (https://www.audacityteam.org/): File / Import / Raw Data / (select File) / 32-bit Float, Littele Endian, Mono...\n"
					+ "- The package contains the sources for Code::Blocks and GCC/MinGW. The project file is \\source\\drc.cbp. \n"
					+ "+").concat (SetupPreferenceActivity.isDebugBuild ? "buildType DEBUG - TEST CONVOLUTION in rtc_*.pcm"  : ""));

			// Its single %s receives the batch commands as an argument, so any % inside them is
			// not read as format syntax.
			StringBuffer srRunMeBatTmpl = new StringBuffer ("@ECHO OFF\n"
					+ "IF NOT EXIST ..\\source\\config\\NUL (\n"
					+ "ECHO ERROR: Folder ..\\source\\config is missing\n"
					+ "GOTO done\n"
					+ ") \n"
					+ "IF NOT EXIST drc.exe (\n"
					+ "ECHO ERROR: drc.exe is missing\n"
					+ "GOTO done\n"
					+ ")\n"
					+ "%s");
			StringBuilder sb = new StringBuilder ();
			CalibrationData tc = maFolder.targetCurve .getCalibration (context, false);
			Measurement s1 = (Measurement) ((DrcPhaseCache) maFolder.channels  .get (0))  .measurements  .get (0);
			int SR	= s1.sampleRate;
			// target curve, up to half the sample rate
			if ((tc != null) && ! tc.frequencies .isEmpty ()) {
				double minY = 9999;
				// Writes every 8th curve point below half the sample rate as frequency and level,
				// and keeps the lowest level written. At 48000 Hz the points stop before 24000 Hz,
				// and a final line at 24000 with the curve's last level closes the range.
				for (int i = 0; i < tc.frequencies .size ()  &&
						(Double) tc .frequencies .get (i)  <  SR / 2.0; i+= 8) {
					minY = Math.min (minY,  (Double) tc .levels.get (i));
					sb.append (String.format (Locale.ENGLISH, "%.1f %.2f\n", tc .frequencies.get (i),  tc .levels.get (i)));
				}
				// If the curve does not start at 0 Hz, a 0 Hz point 10 dB below the lowest written
				// level is put first.
				if ((Double) tc .frequencies.get (0) != 0.0) {
					sb.insert (0, String.format (Locale.ENGLISH, "0 %.2f\n", minY - 10.0)) ;
				}
				sb.append (   String.format (Locale.ENGLISH, "%d %.2f\n", (SR / 2), tc .levels.get (tc .levels.size ()-1)));
			} else {
				// Without a stored target curve a fixed curve is used, ending at half the sample
				// rate with -30 dB.
				sb.append ("0 -30.0\n10 -10.0\n20 0.00\n22.4 0.00\n18000 0.00\n20000 -2.00\n21000 -3.00\n" + (SR / 2) + " -30.0\n");
			}
			String sep = FileUtils .separator ;
			String filePath =sep+ "export_for_drc_exe__" + s1.getSeriesName (false);
			FileUtils.deleteMeasurementDir(context, s1.getSeriesName(true) + filePath );
			measurementDir = "measurements" + sep + s1.getSeriesName(true) + filePath;
			FileUtils.appendFile(context, measurementDir
					, "target.txt"
					, sb.toString ());

			String basePath = SetupPreferenceActivity.getStorageDir (context) + sep + "hifiapps" + sep + "measurements" + sep;
			String newFolder = "import_me_" +                   s1.sampleRate + "_" + s1.getSeriesName(false);
			StringBuffer srBatchComnmands = new StringBuffer ("mkdir " +  newFolder        + "\r\n" );
			// The preference lists sample rates separated by whitespace; the default produces
			// files for 44100 and 48000 Hz.
			String samplingRatesPrefApp = context.getSharedPreferences ("com.calvirio.ra_meter_preferences", 0)
					.getString ("pref_drcfiles_sample_rates", "44100 48000");

			// The seven strengths times the rates times the channels each give one drc command.
			// The pcm file name depends only on channel and rate, so all strengths read the same
			// input file.
			for (String newFolderStep : new String []  {"minimal", "soft", "normal", "strong", "extreme", "insane", "erb"}) {
				srBatchComnmands.append ("mkdir " +  newFolder   + "\\" + newFolderStep + "\r\n" );
				StringTokenizer stok = new StringTokenizer ( samplingRatesPrefApp );
				while ( stok .hasMoreTokens () ) {
					String newFolderSample = stok.nextToken ();
					int SR2 = 48000;
					try {
						// A token that is not an integer falls back to 48000 Hz.
						SR2 = Integer.parseInt (newFolderSample);
					} catch (Exception e) {}
					// The rate in kHz with one decimal names the files and config folders: 44100
					// gives "44.1", 48000 gives "48.0".
					String smp44 = String.format (Locale.ENGLISH, "%.1f", SR2/1000.0);

					for (DrcPhaseCache measurement: (Vector <DrcPhaseCache>) maFolder.channels) {
						String relDir = s1.getSeriesName(true) + sep + filePath + sep;
						String srcPath = basePath + relDir;
						FileUtils .ensureMeasurementDir (context, relDir, "exportForDRC");

						float filters2[] =  LoadLock.resampleFilters (context, measurement.measurements  , SR2 );
						String fName =        "rs_" + (measurement. channel .id)        + "_" + smp44 +".pcm";
						FileUtils.writeFloatFile (context, filters2 , srcPath + fName );

						// Each command reads the config for this strength and rate, the shared
						// target.txt and the channel's pcm file. It writes the result into the
						// import_me_ folder under the strength's subfolder, and debug builds also
						// write an rtc_ test file. Lines end in CRLF for the Windows batch file.
						String targetPathFile = "drc \"..\\source\\config\\"+smp44+" kHz\\"+ newFolderStep+"-" + smp44  + ".drc\" --PSPointsFile target.txt --BCInFile " + fName  + " --PSOutFile "+newFolder +   "\\"  + newFolderStep + "\\"+fName + (SetupPreferenceActivity.isDebugBuild ? " --TCOutFile rtc_"+ newFolderStep + "_" + (measurement. channel .id ) + "_" + smp44  + ".pcm" : "") +
								"\r\n";
						srBatchComnmands.append (targetPathFile )  ;
					}
				}
			}
			FileUtils.appendFile(context, measurementDir ,"readme.txt", String.format (srReadmeTxt.toString (), filePath, srBatchComnmands .toString ()));

			FileUtils.appendFile (context, measurementDir ,"runme.bat",String.format (srRunMeBatTmpl .toString (), srBatchComnmands .toString ()));

			return measurementDir;
		} catch (Exception e) {
			FileUtils.logError (context, "FirDrcExport", "94674 ", e);
		}
		return measurementDir;
	}

	public static Bundle getBundleOrEmpty (String bundleName, Bundle inputBundle) {
		// Never returns null, but a missing entry yields a new Bundle that is not stored in
		// inputBundle, so changes to it stay local unless the caller stores it.
		Bundle b = inputBundle.getBundle (bundleName);
		return b == null ? new Bundle () : b;
	}

	public static ArrayList buildAudioPackets (byte [] value) {
		// header, then the value of bytes 10/11 (little endian, samples at 48 kHz) and a fixed value, both in nanoseconds
		long totalAccountDuration = (value [10] & 0xFF) + ((value [11] & 0xFF) << 8);

		ArrayList <byte []> listOfbyteList = new ArrayList <byte []> (3);
		listOfbyteList.add (value);
		listOfbyteList.add (ByteBuffer.allocate (8).order (ByteOrder.nativeOrder ()).putLong (totalAccountDuration * 1000000000 / 48000).array ());
		listOfbyteList.add (ByteBuffer.allocate (8).order (ByteOrder.nativeOrder ()).putLong (100 * 8 * 100000).array ());
		return listOfbyteList;
	}

	/**
	 * Any length other than 16 throws IllegalArgumentException.
	 */
	public static byte [] gfDouble (byte [] block) {
		// Doubles a 16 byte block in GF(2^128): shift left by one bit, reduce with 0x87
		if (block.length != 16) {
			throw new IllegalArgumentException ("value must be a block.");
		} else {
			byte [] result = new byte [16];
			for (int i = 0; i < 16; i++) {
				// + binds tighter than &, so this is (2 * block[i]) & 0xfe, the byte shifted left
				// by one with its top bit dropped; the next step moves the top bit of the
				// following byte into bit 0.
				result [i] = (byte) (block  [i] + block[i] & 0xfe);
				if (i < 16 - 1) {
					result [i] = (byte) (((block[i + 1] >> 7) & 0x01) | result [i]);}
			}
			// block[0] >> 7 sign-extends to 0 or -1, so r is 0 or 0x87 and the reduction applies
			// only when the bit shifted out of the block was set. A block of 0x80 followed by
			// fifteen zero bytes doubles to fifteen zero bytes followed by 0x87.
			byte r = (byte) ((block [0] >> 7) & 0x87);
			result [15]    ^= r;

			return result;
		}
	}

	/**
	 * Valid when 0 <= index < size. A negative size with a non-negative index throws
	 * IllegalArgumentException. The capacity 15 is the length of "negative size: ".
	 */
	public static void checkIndex (int index, int size) {
		// (5, 3) throws IndexOutOfBoundsException with "index (5) must be less than size (3)". A
		// negative index is reported as negative even when size is negative too.
		if ((index >= 0) && (index < size)) {
			return;
		}
		String message;
		if (index >= 0) {
			if (size < 0) {
				throw new IllegalArgumentException ((new StringBuilder (
						15 + String.valueOf (size).length ())).append ("negative size: ").append (size).toString ());
			}
			message = Strings.lenientFormat ("%s (%s) must be less than size (%s)",  "index", index, size);
		} else {
			message = Strings.lenientFormat ("%s (%s) must not be negative",  "index", index);
		}
		throw new IndexOutOfBoundsException (message);
	}

	public static void putStringIf (Bundle b, String name, String val, boolean bNonEmpty) {
		// Stores only when the flag is set and the value is not null; otherwise any existing entry
		// under that name stays as it is.
		if (bNonEmpty && (val != null)) {
			b.putString (name, val);
		}
	}

	public static void checkAssertion (String message, boolean isOK) {
		// Only a false condition reaches DebugLog.reportFailure, with "assert2 failed " put before
		// the message; a true one does nothing.
		if  ( !isOK) {
			 DebugLog.reportFailure ("assert2 failed ".concat (message));
		}
	}

	public static ImmutableList parseDirectoryItems (XmlPullParser xml, String fnamePrefix, String dirPrefix) throws IOException, XmlPullParserException {

		// Reads Item elements until the end tag of the Directory. The item tag uses fnamePrefix
		// and its attributes use dirPrefix. Each accepted item keeps Length and Padding, 0 when
		// absent, and Mime; Semantic is only checked for presence. next() runs before each test
		// and all other events are passed over, so the parser may start on the Directory start tag
		// or anywhere before the first Item. A Length or Padding that is not a number throws
		// NumberFormatException.
		Object[] result = new Object[4];
		int i = 0;

		do {
			String itemTagName = fnamePrefix.concat (":Item");
			xml.next ();
			if (XmlPullParserUtil.isStartTag (xml, itemTagName)) {
				// e.g. <Item Mime="image/jpeg" Semantic="Primary" Length="1338680" Padding="0"/>
				String mime = XmlPullParserUtil.getAttributeValue (xml, dirPrefix.concat (":Mime"));
				String semantic = XmlPullParserUtil.getAttributeValue (xml, dirPrefix.concat (":Semantic"));
				String sLength = XmlPullParserUtil.getAttributeValue (xml, dirPrefix.concat (":Length"));
				String sPadding = XmlPullParserUtil.getAttributeValue (xml, dirPrefix.concat (":Padding"));
				// An item without Mime or Semantic abandons the whole directory and returns an empty list,
				// not the items read so far.
				if ((mime == null)  ||  (semantic == null )  ) {
					return ImmutableList.of ();
				}
				long p1 = (sLength==null) ? 0 : Long.parseLong (sLength);
				long p2 = (sPadding == null) ? 0 : Long.parseLong (sPadding);
				DirectoryItem item = new DirectoryItem (p1, p2, mime);
				// Grows the array only when item i would not fit. It starts at 4 slots, and only
				// the first i slots go into the list.
				int newCapacity = Math.max (i + 1, result.length + (result.length >> 1) + 1);
				if (i >= result.length) {
					result = Arrays.copyOf (result, newCapacity);
				}
				result[i++] = item;
			}
		} while (! XmlPullParserUtil.isEndTag (xml, fnamePrefix.concat (":Directory")));

		// Copies only the i filled slots, so the growth from 4 to 7 to 11 slots leaves no null in
		// the list, which ImmutableList.copyOf would reject.
		return ImmutableList.copyOf (Arrays.copyOf (result, i));
	}

	public static void putIntIf (Bundle b, String name, int val, boolean bNonEmpty) {
		// Unlike putStringIf there is no value check; the flag alone decides, as in putBooleanIf.
		if (bNonEmpty) {
			b.putInt (name, val);
		}
	}

	public static void logIfFalse (boolean isOK, String message, Context context, String optLogfileName) {
		// optLogfileName fills the argument slot where other calls to FileUtils.logError pass a
		// tag such as "Util"; no exception is attached.
		if  ( !isOK) {
			FileUtils. logError (context, optLogfileName, message, null);
		}
	}

	public static void checkFromToIndex (int from, int to, int size) {
		// Accepts 0 <= from <= to <= size, and the message reports the first problem found. A bad
		// start index comes first, then an end index outside 0..size, then an end before the
		// start: (2, 1, 5) gives "end index (1) must not be less than start index (2)". With a
		// nonnegative start and a negative size, badPositionMessage throws
		// IllegalArgumentException instead.
		if ((from < 0) || (to < from) || (to > size)) {
			throw new IndexOutOfBoundsException (
					(from >= 0 && from <= size)
							? ((to >= 0 && to <= size)
							? Strings.lenientFormat ("end index (%s) must not be less than start index (%s)",  Integer.valueOf (to), Integer.valueOf (from))
							: badPositionMessage ("end index", to, size))
							: badPositionMessage ("start index", from, size)
			);
		}   
	}

	public static void putBooleanIf (Bundle b, String name, boolean val, boolean bNonEmpty) {
		if (bNonEmpty) {
			b.putBoolean (name, val);
		}
	}

	public static String badPositionMessage (String desc, int index, int size) {
		// Builds only the message text. A negative index is reported before size is looked at, and
		// a negative size with a nonnegative index throws IllegalArgumentException from here.
		if (index < 0) {
			return Strings.lenientFormat ("%s (%s) must not be negative", desc, index);
		}
		if (size >= 0) {
			return Strings.lenientFormat ("%s (%s) must not be greater than size (%s)",  desc, index, size);
		}
		throw new IllegalArgumentException ((new StringBuilder (
				15 + String.valueOf (size).length ())).append ("negative size: ").append (size).toString ());
	}

	public static void checkElementsNotNull (Object[] objects, int length) {
		// Checks only the first length slots, so later nulls pass; the exception names the first
		// null index found.
		for (int i = 0; i < length; i++) {
			if (objects [i] == null) {
				throw new NullPointerException ("at index " + i);
			}
		}
	}

	public static void putNonNullString (String name, Bundle b, String val) {
		// The argument order is name, bundle, value, unlike putStringIf.
		if (val != null) {
			b.putString (name, val);
		}
	}

	public static boolean approximatelyEqual (double x, double y) {
		// Compares by ratio, so the 1e-8 tolerance is relative: 1.0 and 1.000000005 match, but
		// 1e-300 and 2e-300 do not. Zero equals only zero, opposite signs give a negative ratio
		// and never match, and NaN fails both comparisons.
		if ((x == 0) && (y == 0) )
			return true;
		else
			if ((x == 0) && (y != 0) || (y == 0) && (x != 0) )
				return false;
			else {
				double factor = x / y;
				return factor < 1.00000001  &&  factor > 0.99999999;      		}
	}

	public static long parseOpusPacketDuration (byte b0, byte b1) {
		// Parses the duration of an Opus packet.
		int toc = b0 & 0xFF;
		int access = (toc & 0x3);

		int infoPerFrame = b1 & 0x3F;

		switch (access) {
		default:
			infoPerFrame = 2;
			break;
		case 0:
			infoPerFrame = 1;
		// Case 0 falls through to here, and the break leaves the value it just set.
		case 3: // frameInfo set from 2nd byte
			break;
		}

		int tocSize = toc >> 3;
		int frameSizeConfigIndex = (tocSize & 0x3);
		int frameDurationUs;

		if (tocSize >= 0x10) { // Small frames.
			frameDurationUs = 2500 << frameSizeConfigIndex;
		} else if (tocSize >= 0xc) { // Medium frames.
			frameDurationUs = 10000 << (frameSizeConfigIndex & 0x01);
		} else if (frameSizeConfigIndex == 0x3) { // Large frames only with 60ms frame duration.
			frameDurationUs = 60000;
		} else { // Large frames with 10ms, 20ms, or 40ms frame duration.
			frameDurationUs = 10000 << frameSizeConfigIndex;
		}

		return (long) infoPerFrame * frameDurationUs;
	}

	public static boolean setEquals (Set <?> set, Object other) {
		// Equal when other is a set of the same size and set contains all its elements.
		// NullPointerException or ClassCastException from containsAll, thrown by sets that refuse
		// null or foreign element types, count as not equal instead of propagating.
		if (set == other) {
			return true;
		} else if (other instanceof Set) {
			Set o = (Set) other;

			try {
				if (set.size () == o .size () && set .containsAll (o)) {
					return true;
				}
			} catch (NullPointerException nullBag) {
			} catch (ClassCastException wrongType) {
			}
			return false;
		}
		return false;
	}

	/**
	 * Guava's filtered view: a set that is already filtered is not wrapped a second time, the two
	 * predicates are combined, and sorted input keeps the sorted type.
	 */

	public static Set filterSet (Set unfiltered, Predicate predicate) {
		return Sets.filter (unfiltered, predicate);
	}


	public static int parseLeadingInt (int dflt, String path) {
		// parses the first group of digits in the string
		String s1 = "";
		for (Character c: path .toCharArray ()) {
			if ((c >= '0') && (c <= '9')) {
				s1+=c;
			} else {
				if ( ! s1 .isEmpty ())
					break; // end of the first digit group
			}
		}
		try  {
			if (!s1 .isEmpty ())
				dflt = Integer.parseInt (s1);
		} catch (Exception e) {
		}
		return dflt;
	}

	public static double getFreeMemoryPercent() {
		// Free heap is maxMemory minus used heap, where used is totalMemory minus freeMemory, all
		// truncated to whole MB, and is given as a percent of maxMemory: a 256 MB maximum with 200
		// MB used gives 21.875.
		Runtime runtime         = Runtime.getRuntime();
		long memAllocJvm        = runtime.totalMemory() / (1024*1024); // total Memory allocated in the JVM
		long memFreeJvm         = runtime.freeMemory() / (1024*1024); // Free memory which is allocated in the JVM, but not used

		long memJavaUsed        = memAllocJvm - memFreeJvm;

		long maxMemForJvmMb     = runtime.maxMemory() / (1024*1024); // Maximum amount of memory the JVM will attempt to use
		double freeMemJvmPercent = 100.0 * (double) (maxMemForJvmMb - memJavaUsed) / (double) maxMemForJvmMb;
		return freeMemJvmPercent;
	}

	public static double [] gaussianKernel (double sigma, int len) {
		// Samples exp(-x^2 / (2 sigma^2)) at x = midx - i, subtracts the value at the outermost
		// points, and divides by the centre value minus that value. So the first and last entries
		// are 0 and the centre is 1. With len 5, x runs from 2 to -2 and k[2] = 1. With len 4 the
		// two middle entries sit at x = 0.5 and -0.5 and are both 1.
		double k[] = new double [len];
		double norm;
		// Gaussverteilung dreht sich um die Mitte = x von "-(len-1)/2" (den Wert gibt es nur wenn len ungerade)
		double midx = 0.5 * (len - 1);
		// A zero sigma becomes 1e-8 to keep the divisions defined; for an odd len this makes the
		// kernel a single 1 at the centre.
		sigma = (sigma == 0) ? 0.00000001 : sigma;
		double sigma2 = sigma * sigma;
		double marginweight = Math.exp (midx * midx * -0.5 / sigma2);
		// bei ungerader anzahl ist maxwert in der mitte
		double midOffset = (len % 2 != 0) ? 0.0 : 0.5;
		double midweight = Math.exp (midOffset * midOffset * -0.5 / sigma2);
		norm = (midweight - marginweight);
		for (int i = 0; i < len; i++) {
			double x = midx - i;
			double weight = Math.exp (x * x * -0.5 / sigma2);
			weight -= marginweight;
			k[i]= weight / norm;
		}
		return k;
	}

	public static double [] smoothOctave (double octaveFraction, double [] ks) {
		// Sigma is octaveFraction * 12 samples, and out-of-range fractions are reported but still
		// used. The kernel length is max(3, 6 sigma), rounded down to even, plus one, so it is odd
		// and centred at half: 0.5 gives sigma 6 and 37 taps, and 0 gives 3 taps that leave the
		// values almost unchanged. Each output is divided by the weights actually used, so samples
		// near the ends average fewer neighbours and are not pulled toward zero.
		double sigma_myOktBrTrz = octaveFraction *  12 ;
		boolean bPlausibleInput = (octaveFraction >= 0) &&  (octaveFraction <= 1);
		checkAssertion ("36507 maxiaml Oktavglaettung _0no_1max="+octaveFraction, bPlausibleInput);
		double [] res = new double [ks.length];
		int len = Math.max ( 3,  (int) (6 * sigma_myOktBrTrz ));
		len = (int) (2 * (len / 2));
		int lenPlus1 = len +1; 
		int half = len / 2;
		double[] kernel = gaussianKernel (sigma_myOktBrTrz ,lenPlus1);
		for (int i = 0; i < ks.length; i++) { // scheme:
			// Resultat[i] = sum [j=-s/2...~s/2] sample [i+j] * kernel [s/2+j]
			double sumWeights = 1e-8;
			for (int smpNoInKernel = 0; smpNoInKernel < lenPlus1; smpNoInKernel++) {
				int smpidxRelK = smpNoInKernel - half;
				int smpNo = smpidxRelK + i;
				if ((smpNo >= 0) && (smpNo < ks.length)) {
					double weight = kernel [smpNoInKernel];
					sumWeights += weight;
					double valueToConvolve = ks [smpNo ];
					res[i] += weight * valueToConvolve;
				}
			}
			res[i] /= sumWeights;
		}
		return res;
	}

	public static CoroutineContext.Element findEntry (CoroutineContext.Element preclusion, CoroutineContext.Key requestedKey) {
		requestedKey.getClass ();
		return Intrinsics.areEqual (preclusion .getKey (), requestedKey) ? preclusion : null;
	}

	public static int parseIntBeforeDots (int dflt, String p) {
		// e.g. "28...30" --> 28
		try {
			int start = 0;
			// Without "..." indexOf returns -1, substring throws and dflt comes back; spaces
			// around the number also give dflt.
			int end = p.indexOf ("...");
			p = p.substring (start, end); 
			return Integer.parseInt (p);
		} catch (Exception e) {
		}
		return dflt;
	}

	public static int parseIntAfterDots (int dflt, String p) {
		// e.g. "28...30" --> 30
		try {
			// indexOf + 3 is below 3 only when "..." is missing. Everything after it must parse as
			// an int, so "28...30 Hz" gives dflt.
			int start = p.indexOf ("...") + 3;
			if (start < 3) return dflt;
			return Integer.parseInt (p.substring (start));
		} catch (Exception e) {
		}
		return dflt;
	}

	public static int getMpegFrameLength (int mpegFrameHead) {
		// Decodes a 32-bit MPEG audio frame header into the frame length in bytes. It returns -1
		// when the 11 sync bits are missing or a field holds a reserved or free value: version 1,
		// layer 0, bitrate index 0 or 15, or sample-rate index 3. Version 3 is MPEG-1, 2 is MPEG-2
		// and 0 is MPEG-2.5; layer 3 is Layer I, 2 is Layer II and 1 is Layer III.
		if ((mpegFrameHead & 0xffe00000) == 0xffe00000) {
			int versionID = (mpegFrameHead >>> 19) & 0x03;
			if (versionID != 1) {
				int layer = (mpegFrameHead >>> 17) & 0x03;
				if (layer != 0) {
					int bitrateIndex = (mpegFrameHead >>> 12) & 0x0F;
					if (bitrateIndex != 0 && bitrateIndex != 15) {
						int samplingRateIndex = (mpegFrameHead >>> 10) & 0x03;
						if (samplingRateIndex != 3) {
							int sampleRatePerSecond = SAMPLE_RATES[samplingRateIndex];
							if (versionID == 2) {
								sampleRatePerSecond /= 2;
							} else if (versionID == 0) {
								sampleRatePerSecond /= 4;
							}

							int padding = (mpegFrameHead >>> 9) & 0x01;
							if (layer == 3) {
								int bitrate = versionID == 3 ? BITRATES_MPEG1_L1[bitrateIndex - 1] :
										BITRATES_MPEG2_L1[bitrateIndex - 1];
								return (12 * bitrate / sampleRatePerSecond + padding) * 4;
							} else {
								int bitrate;
								if (versionID == 3) {
									bitrate = layer == 2 ? BITRATES_MPEG1_L2[bitrateIndex - 1] :
											BITRATES_MPEG1_L3[bitrateIndex - 1];
								} else {
									bitrate = BITRATES_MPEG2_L23[bitrateIndex - 1];
								}																		
								// MPEG-1 Layer III with bitrate index 9 (128000), rate index 0
								// (44100) and no padding gives 144 * 128000 / 44100 = 417 bytes.
								// MPEG-2 and 2.5 Layer III use 72 instead of 144 because their
								// frames hold half as many samples.
								return versionID == 3 ? 144 * bitrate / sampleRatePerSecond + padding :																		
										((layer == 1) ? 72 : 144) * bitrate / sampleRatePerSecond + padding;
							}
						}
					}
				}
			}
		}
		return -1;
	}

	public static final Class <?> toWrapperClass (KClass x) {
		// Throws NullPointerException for a null argument before any mapping. A primitive class
		// such as int maps to its wrapper Integer and void to Void; any other class is returned as
		// it is.
		x .getClass ();
		Class <?> correctClass = JvmClassMappingKt.getJavaClass (x);
		boolean isPrim = correctClass.isPrimitive( );
		if ( isPrim) {
			switch (correctClass.getName( )) {
			case "boolean": return Boolean.class;
			case "byte": return Byte.class;
			case "short": return Short.class;
			case "char": return Character.class;
			case "int": return Integer.class;
			case "long": return Long.class;
			case "float": return Float.class;
			case "double": return Double.class;
			case "void": return Void.class;
			default:
				break;
	            }
	        }
		return correctClass;
	    }

	public static String currentTimestamp (boolean includeDate) {
		// Formats the current time in the default time zone as HH:mm:ss, with yyyy-MM-dd and a
		// space in front when includeDate is set. A new SimpleDateFormat per call means no
		// formatter is shared between threads.
		DateFormat dateFormat = new SimpleDateFormat ((includeDate ?  "yyyy-MM-dd " : "").concat ("HH:mm:ss"), Locale.ENGLISH);
		dateFormat .setTimeZone (TimeZone .getDefault ());
        return  dateFormat .format (new Date ());	    }

	public static String currentFileTimestamp () {
		// Same clock as currentTimestamp, but the pattern has no spaces or colons and joins date
		// and time with an underscore.
		DateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd_HHmmss", Locale.ENGLISH);
		dateFormat .setTimeZone (TimeZone .getDefault ());
        return  dateFormat .format (new Date ());	}

	public static String substringBetween (String sLong, String s1, String s2) {
		// e.g. substringBetween "<img", ">"
		String result = "";
		// Both markers are searched from the start of sLong. For "<img src=x>" with "<img" and
		// ">": beg is 0, s2 is at 10, the length is 10 - 4 = 6 and the result is " src=x". A
		// missing s1, or an s2 that first occurs before s1, gives "". An s2 first found inside
		// s1's own text gives a negative length and substring throws.
		int beg = sLong .indexOf (s1);
		if (beg != -1) {
			int len = sLong .indexOf (s2);
			if (len >= beg) {
				len -= beg + s1 .length ();
				result = sLong .substring (beg+s1 .length ());
				result = result .substring (0, len);
			}}

		return result;
	}

	public static int setHashCode (Set <?> s) {
		int hashCode = 0;
		for (Object o: s) {
			// Sums element hash codes with int wraparound, counting null as 0, so iteration order
			// does not matter; ~~ negates twice and leaves the value unchanged.
			hashCode = ~~(hashCode + ((o != null) ? o  .hashCode (): 0));
		}
		return hashCode;
	}

	public static void hideKeyboard (Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity. getSystemService (Activity .INPUT_METHOD_SERVICE);
			//Find the currently focused view, so we can grab the correct window token from it.
			View view = activity .getCurrentFocus ();
			//If no view currently has focus, create a new one, just so we can grab a window token from it
			if (view == null) {
				view = new View (activity);
			}
			imm. hideSoftInputFromWindow (view.getWindowToken(), 0);
		} catch (Exception e) {
			// Any failure, such as a missing input method service, is logged under "Util" and not
			// rethrown.
			FileUtils.logError (activity, "Util", "40812", e);
		}}

	public static Extrema findExtrema (final double [] yArr) {
		Extrema extrema = new Extrema ();
		// Strict comparisons keep the first index of a repeated maximum or minimum, and NaN values
		// are never taken.
		for (int p = 0; p < yArr .length; p++) {
			double x = yArr[p];
			if (x > extrema . maxValue ) { extrema. maxValue =  x; extrema. maxIndex =  p;   }
			if (x < extrema. minValue ) { extrema. minValue =  x; extrema. minIndex =  p;   }
		}
		return extrema;
	}

	public static Sets.SetView difference (Set set1, Set set2) {
		// Guava returns a live view that reflects later changes to set1 and set2, not a copy.
		return Sets.difference (set1, set2);
	}

	public ApiClient buildClient (Context context, Looper looper, ClientSettings clientSettings, Object options
			, ConnectionCallbacks
			callbacks
			, ConnectionFailureListener unresolvedConnectionFailureListener) {
		// Casts both listeners to ListenerAdapter, which throws ClassCastException for a non-null
		// argument of another type, and passes them to the overload below.
		return
				buildClient (context, looper, clientSettings, options
						, (ListenerAdapter)callbacks
						, (ListenerAdapter)unresolvedConnectionFailureListener);
	}

	public ApiClient buildClient (Context context, Looper looper, ClientSettings clientSettings, Object options
			, ListenerAdapter connectedListener
				, ListenerAdapter
				unresolvedListener) {

		// Throws unless a subclass overrides this overload, which the other buildClient also
		// depends on.
		throw new UnsupportedOperationException ("buildClient must be implemented");
	}

	/**
	 * Bell curve of n points, 1 at index n/2 and 0.5 at n/2 +- width (a peaking equalizer band on
	 * the 1/24 octave grid, width in grid points).
	 */
	public static double[] responseCurve(double width, int n) {
		double[] curve = new double[n];
		for (int k = 0; k < n; k++) {
			// n / 2 is integer division, so for even n the peak sits at n/2 with one more point on
			// the left: n 4 covers offsets -2, -1, 0 and +1.
			double d = (k - n / 2) / width;
			curve[k] = Math.exp(-Math.log(2.0) * d * d);
		}
		return curve;
	}
}
