/*
 * Builds a target frequency-response curve from an integer ID plus a low-cutoff corner frequency
 * and slope, and caches it in curve. getCurve fills the cache from a house curve list, a flat
 * default or the built-in preset tables, and interpolateToF24 then resamples it onto
 * FrequencyTable.frequencies and adds the low-cutoff roll-off. copy, applyShift, curveHash and
 * exportToFile read or change the cached curve through getCurve. describeDifference builds a fresh
 * twin with the same parameters and compares it with the cached, possibly edited, curve. Curves
 * can also be read from or written to a text file of frequency/level lines, and static helpers
 * switch overlay panels and bind their buttons.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calvirio.hifiapps.ResponseActivity;

import java.io.Serializable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/** Target curve */
public final class TargetCurve implements Serializable {

	/** curve ID: -1 = none, -4 = unknown, up to 2 = house curves, 3..8 = preset curves */
	public IntSetting curveIdParam;

	/**
	 * Corner frequency in Hz of the roll-off added by interpolateToF24; it is also part of the
	 * cache key in getCurve.
	 */
	public IntSetting lowCutoffHzParam;
	/**
	 * Roll-off slope in dB per octave. interpolateToF24 divides it by 3 to get the exponent of the
	 * roll-off term.
	 */
	public IntSetting lowCutoffDbParam;
	
	// cached calibration curve
	public CalibrationData curve;
	/**
	 * Built as ID + Hz*1000 + dB/oct*1000000. For ID 4, 35 Hz and 12 dB/oct that is 12035004.
	 */
	public int lastCurveKey; // parameter key the cached curve was built from

	/**
	 * Only the ID is set here; both cutoff settings keep whatever value IntSetting gives them at
	 * construction.
	 */
	public TargetCurve(int initCurveID) {
		this.curveIdParam = new IntSetting(-99, 99, 0,
			"targetCurveID", "Target Curve ID", "Target Kurve ID");
		this.lowCutoffHzParam = new IntSetting(20, 80, 35, 
			"targetCurveLowCutoffHz", "Target Kurve Bass Cutoff [Hz]", "Target Curve Low Cutoff [Hz]");
		this.lowCutoffDbParam = new IntSetting(6, 30, 12, 
			"targetCurveLowCutoffdB", "Target Kurve Bass Cutoff [dB/Oct]", "Target Curve Low Cutoff [dB/Oct]");
		this.curveIdParam.value = initCurveID;
	}

	/**
	 * All three settings stay null, so they must be assigned before any method that reads them is
	 * called.
	 */
	public TargetCurve() { }

	/**
	 * copy and describeDifference use this constructor to make a twin that has the same three
	 * parameters but no cached curve.
	 */
	public TargetCurve(int curveID, int lowCutoffHz, int lowCutoffDb) {
		this.curveIdParam = new IntSetting(-99, 99, 0,
			"targetCurveID", "Target Curve ID", "Target Kurve ID");
		this.lowCutoffHzParam = new IntSetting(20, 80, 35, 
			"targetCurveLowCutoffHz", "Target Kurve Bass Cutoff [Hz]", "Target Curve Low Cutoff [Hz]");
		this.lowCutoffDbParam = new IntSetting(6, 30, 12, 
			"targetCurveLowCutoffdB", "Target Kurve Bass Cutoff [dB/Oct]", "Target Curve Low Cutoff [dB/Oct]");
		this.curveIdParam.value       = curveID;
		this.lowCutoffHzParam.value = lowCutoffHz;
		this.lowCutoffDbParam.value = lowCutoffDb;
	}

	/**
	 * Mode value for setPanelState that shows only the store-as-house-curve panel.
	 */
	final public static int STATE_STORE_HOUSE_CURVE = 4;
	public static final int STATE_STORE_CURVE = 5;
	/**
	 * FIRST_SPLINE_ID is the same offset (3) that getCurve and getPresetName subtract from the ID
	 * to index the preset tables.
	 */
	public static final int DEFAULT_FILTER_ID = 5, FIRST_SPLINE_ID = 3 , MAX_CURVE_ID = 7;

	/** Preset curves by Harman, Bruel&Kjaer, EBU and Toole studies */
	public static final short vPresetF[/*which curve*/][/*index*/] = { 
		{ 16,  20,    2000,  20000,  32000 },
		{ 16,20,25,32,40,50,63,80,100,125,160,200,250,315,400,500,630,800,1000,1250,1600,2000,2500,
		  3150,4000,5000,6300,8000,10000,12500,16000,20000,32000 },
		{ 20,25,31,40,50,63,80,100,125,160,200,250,315,400,500,630,800,1000,1250,1600,2000,2500,3150,
		  4000,5000,6300,8000,10000,12500,16000,20000},
		{  16,  20,      2000,   20000,   32000},
		{  30,  60,180,        10000, 12000,20000},
		{  30,  60,180,              1000,  2000,8000, 12500,20000},
	};
	/** levels in 1/1000 dB */
	public static final short vPresetDB[/*which curve*/][/*index*/] = {
		{ 9000,  9000,    9000,    9000,    9000,    8750,    7750,    5500, 3500,    1500,  250,     0,    0,    0,    0,  0,    0,    0,    0,    0,    0,     0,     -100,  -300,  -650, -1050, -1600, -2200, -2850, -3650, -4700, -5900,-9100},
		{ 9000,  9000,    9000,    9000,    9000,    8750,    7750,    5500, 3500,    1500,  250,     0,    0,    0,    0,  0,    0,    0,    0,    0,    0,     0,     -100,  -300,  -650, -1050, -1600, -2200, -2850, -3650, -4700, -5900,-9100},
		{ 2500,  2800,    2900,    3000,    3000,    3000,    2900,    2800, 2700,    2600, 2500,   2200, 2000, 1900,1800 , 1400, 1100, 900,  700,   200,    0,     -200,  -700, -1000, -1200, -1800,-2000, -2200,-2700, -3000, -3200},   
		{   0 ,    0,         0,  -6000,  -6000 },
		 {  11000,  11000,     0,   3000,   4000,  0},  
		{   5000 ,  5000,     2500, -1000,  -4000, -3000, -2500, -7000},   
		
	};
	
	/**
	 * Row i of each of the three name arrays belongs to preset ID i+3, matching the rows of
	 * vPresetF and vPresetDB. The six rows cover IDs 3 to 8.
	 */
	public static final String[] s_PresetNamesDescriptionEN = {"Neutral", "Developed by Harman International in listening tests.", "Bruel+Kjaer Developed 1974", "EBU Tech. 3276: Listening conditions for the assessment of sound programme material", "Subjectively-preferred steady-state room curves, Olive, et al.: Untrained listeners", "Subjectively-preferred steady-state room curves, Olive, et al.: Trained listeners"} ;
	public static final String[] s_PresetNamesDescriptionDE = {"Neutral", "Von Harman International in Hörtests entwickelt." , "Von Bruel+Kjaer 1974 entwickelt", "EBU Tech. 3276: Abhörbedingungen für die Beurteilung von Tonprogrammmaterial", "Olive, et al: Subjektiv bevorzugte stationäre Raumkurven von untrainierten Hörern" , "Olive, et al: Subjektiv bevorzugte stationäre Raumkurven von trainierten Hörern"} ;
	/**
	 * Short names, used as the curve name and as the seed of curveHash.
	 */
	public static final String[] ss_PresetNames = {"Neutral" , "Harman International" , "Bruel and Kjaer house curve" , "European Broadcast Union EBU3276 curve" , "Toole - untrained listener" , "Toole - trained listener"} ;

	/** shows the sub panel that belongs to the given mode */
	static public void setPanelState(View activity, int mode) {
		// Mode 1 hides only the store panel and leaves the other two panels as they were. Modes
		// other than 1 to 4 change nothing.
		if (mode == 1) { 
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayStoreTcAsHouseCurve).setVisibility(View.GONE);
		} else if (mode == 2) { // edit FR
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayStoreTcAsHouseCurve).setVisibility(View.GONE);
			activity.findViewById(ViewIds.scrollViewDRCOverlayFR).setVisibility(View.VISIBLE);
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayEditCurve).setVisibility(View.GONE);
		} else if (mode == 3) { // edit curve
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayStoreTcAsHouseCurve).setVisibility(View.GONE);
			activity.findViewById(ViewIds.scrollViewDRCOverlayFR).setVisibility(View.GONE);
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayEditCurve).setVisibility(View.VISIBLE);
		} else if (mode == TargetCurve.STATE_STORE_HOUSE_CURVE) { // store house curve
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayStoreTcAsHouseCurve).setVisibility(View.VISIBLE);
			activity.findViewById(ViewIds.scrollViewDRCOverlayFR).setVisibility(View.GONE);
			activity.findViewById(ViewIds.constraintLayoutDRCOverlayEditCurve).setVisibility(View.GONE);
		}
	} /*setPanelState*/

	public static void bindStoreButtons(FrOverlayFragment fragmentSpl,  ResponseActivity f, View R) {
		// Two CurveStoreClickListener constructors are picked by argument order: (fragment,
		// activity, view) for store-as-house-curve and (activity, fragment, view) for the STORE
		// button.
		R.findViewById(ViewIds.buttonDRCOverlayFREditCurveStoreAsHouseCurve).setOnClickListener(new CurveStoreClickListener(fragmentSpl, f, R));
		// The integer passes the action to EditCurveClickListener: 0 for save, 1 for undo.
		R.findViewById(ViewIds.buttonDRCOverlayFREditCurveSave)       .setOnClickListener(new EditCurveClickListener(fragmentSpl,f, 0));
		R.findViewById(ViewIds.buttonDRCOverlayFREditCurveUndo)       .setOnClickListener(new EditCurveClickListener(fragmentSpl,f, 1));
		
		R.findViewById(ViewIds.buttonDRCOverlayStoreCurveSTORE).setOnClickListener(new CurveStoreClickListener(f, fragmentSpl, R));
		R.findViewById(ViewIds.buttonDRCOverlayStoreCurveCANCEL) .setOnClickListener(new SetClickListener(f, R));
	}

	/** resamples the curve to the FrequencyTable.frequencies points and applies the low cutoff */
	public final void interpolateToF24(Context token, StringBuilder log) {
		// curve and curve.frequencies must be set and non-empty, because the log line below calls
		// get(0) and throws otherwise.
		int Nf24 = FrequencyTable.frequencies.length;
		log.append(" splineToF24 vF["+ curve.frequencies.size()  +"]="+ curve.frequencies.get(0) +"..."+ curve.frequencies.get(curve.frequencies.size()-1) +"Hz to "+ Nf24+ " points...");
		
		// When the point counts match, the ratio table/curve is checked at each index to see
		// whether resampling can be skipped.
		if (Nf24 == curve.frequencies.size()) { // small corrections ?
			
			// min starts at 2 and max at 0, so real ratios near 1 replace both on the first pass.
			double vMinEpsilon = 2., vMaxEpsilon = 0;
			for (int i=0; i<Nf24; ++i) {
				vMinEpsilon = Math.min(vMinEpsilon, FrequencyTable.frequencies[i]/curve.frequencies.get(i));
				vMaxEpsilon = Math.max(vMaxEpsilon, FrequencyTable.frequencies[i]/curve.frequencies.get(i));
			} 
			
			// Every ratio within 1e-6 of 1 counts as already aligned. It returns without adding
			// the low-cutoff roll-off and leaves the curve as it is.
			if (vMinEpsilon > 0.999999 && vMaxEpsilon < 1.000001) { // exactly the same?
				log.append(" NOTHING TO DO");
				return;
			}
			// Each point lies within one bandRatio step of its table frequency, so only the
			// frequencies are snapped to the table. Levels stay unchanged and no roll-off is
			// added.
			if (vMinEpsilon > 1/FrequencyTable.bandRatio && vMaxEpsilon < FrequencyTable.bandRatio) { // small displacements
				for (int i=0; i<Nf24; ++i) {
					curve.frequencies.set(i, FrequencyTable.frequencies[i]);
				}
				log.append(" SMALL CORRECTIONS TO VF DONE");
				return;
			}
		}
		
		// simple spline / line interpolation
		String name = curve.name;
		String description = curve.description;
		Vector<Double> fr = new Vector<Double>(), dB = new Vector<Double>();
		// Copies, so padding below does not touch the cached curve's vectors.
		Vector<Double> vF = (curve.frequencies == null) ? null : new Vector<Double>(curve.frequencies);
		Vector<Double> vDB= (curve.levels == null)      ? null : new Vector<Double>(curve.levels);
		// Extends the curve flat down to the table's first frequency by repeating the first level.
		// The interpolation then covers the whole table. This assumes vF is in ascending order.
		if (vF.get(0) > FrequencyTable.frequencies[0]) {
			log.append(" Insert "+FrequencyTable.frequencies[0]+"Hz");
			vF.insertElementAt(FrequencyTable.frequencies[0], 0);
			Double dbl = vDB.get(0); assert dbl!=null; vDB.insertElementAt(dbl,0);
		}
		// Extends the curve flat up to the table's last frequency by repeating the last level.
		if (vF.get(vF.size()-1) < FrequencyTable.frequencies[FrequencyTable.frequencies.length-1]) {
			log.append(" Add "+FrequencyTable.frequencies[FrequencyTable.frequencies.length-1]+"Hz ");
			vF.add(FrequencyTable.frequencies[FrequencyTable.frequencies.length-1]);
			Double dbl = vDB.get(vDB.size()-1); assert dbl!=null; vDB.add(dbl);
		}
		
		log.append(" Interpolieren ");
		
		final int  size = vF.size();
		// x24 holds the target abscissae copied from FrequencyTable, and x and fx hold the padded
		// source points.
		final SpectrumBuffer x24 = new SpectrumBuffer(Nf24, token, "DBGsplineToF24");
		System.arraycopy(FrequencyTable.frequencies, 0,  x24.values, 0,  Nf24);
		final SpectrumBuffer x  = new SpectrumBuffer(vF.size() , token, "DBGsplineToF24");
		final SpectrumBuffer fx = new SpectrumBuffer(vF.size() , token, "DBGsplineToF24");
		for (int i = 0; i < size; ++i) {
			x.values [i] = vF.get(i);
			fx.values[i] = vDB.get(i);
		}
		final SpectrumBuffer fx2 = new SpectrumBuffer(Nf24, token, "DBGsplineToF24");
		log.append(" 1 ");
		// Fills fx2 with levels interpolated at the x24 frequencies from the size source points in
		// x and fx.
		FftProcessor.interpolate(token, x, fx, size, x24, Nf24, fx2, 5, 2);
		log.append(" 2 "); 
		CalibrationData result = new CalibrationData(name, description); 
		// the final curve, with the low cutoff roll-off added
		for (int i = 0; i < x24.values.length; ++i) {
			double f = x24.values[i];
			double level = fx2.values[i];
			result.frequencies.add(f);
			// The roll-off is v = 10*log10(1/((fc/f)^(S/3)+1)). With fc=35 and S=12 (exponent 4):
			// at 35 Hz v is about -3.0 dB, at 17.5 Hz 1/17 gives about -12.3 dB, and at 350 Hz it
			// is close to 0.
			double slope = lowCutoffDbParam.value / 3.0;
			double v = Math.log10(1.0 / (Math.pow(lowCutoffHzParam.value / f, slope) + 1.0)) * 10.0;
			result.levels.add(level + v);
		}
		
		log.append(" 3 "); 
		// minLevel and maxLevel are taken from the final levels, roll-off included.
		for (double val : result.levels) {
			result.minLevel = Math.min(result.minLevel, val);
			result.maxLevel = Math.max(result.maxLevel, val);
		}
		// A new object replaces the cached curve, so references to the earlier curve keep the
		// pre-resampled points.
		curve = result;
	} // interpolateToF24

	public final int curveHash(Context token) { 
		// Starts from the preset name's hash and adds (int)(first level - level) for each point.
		// For levels 9, 8.75 and 7.5 it adds 0, 0 and 1. A uniform shift does not change the sum,
		// and differences under 1 dB truncate to 0.
		CalibrationData f_dB = getCurve(token, false); 
		int hash = getPresetName().hashCode();  
		double d0 = f_dB.levels.get(0); 
		for (double dB : f_dB.levels) { 
			hash += (int) (d0-dB);  
		} 
		return hash;
	} 

	/** The text of the overlay that tells how the curve differs from its preset: describeDifference. */
	public final String modificationText(Context token) {
		return describeDifference(token);
	}

	/** compares the cached curve with a freshly built curve of the same ID */
	public final String describeDifference(Context token) {
		StringBuffer log = new StringBuffer();	
		String modification = AudioUtil2.pickLocalized("modification", "Änderung");
		try {
			// ID -4 has no reference curve, so a fixed "unknown" label is returned.
			if (curveIdParam.value == -4) return " | "+modification+AudioUtil2.pickLocalized(" unknown (no reference)", " unbekannt (keine Referenz)"); 

			log.append("id=" + curveIdParam.value + " ");
			// The twin has no cache, so the forced getCurve builds the unedited curve through the
			// same resampling and roll-off.
			TargetCurve tmpT = new TargetCurve(curveIdParam.value, lowCutoffHzParam.value, lowCutoffDbParam.value);
			CalibrationData f_dB_ref = tmpT.getCurve(token, true);
			log.append("f_dB_ref"+(f_dB_ref == null ? "=NULL" : ".vDB"+(f_dB_ref.levels == null ? "NULL" : "["+f_dB_ref.levels.size()+"]")+"]")+" ");
			
			// An empty or missing cached curve yields "".
			if (curve != null && curve.levels != null && !curve.levels.isEmpty()) {
				log.append("f_dB"+".vDB"+(curve.levels == null ? "NULL" : "["+curve.levels.size()+"]")+"]"+" ");
				// level offset of both curves at the first point
				double offset = curve.levels.get(0) - f_dB_ref.levels.get(0);
				String result;
				if (f_dB_ref.levels.size() == curve.levels.size()) {
					log.append(".. in branch if(size() == ..)...");
					double maxdiff = 0;
					result = null;
					// Starts at 1 because point 0 differs by exactly the offset, which gives a
					// diff of 0.
					for (int i=1; i < f_dB_ref.levels.size(); ++i) {
						double diff = Math.abs(curve.levels.get(i).doubleValue()-f_dB_ref.levels.get(i).doubleValue()-offset);
						// Keeps only the largest deviation above 0.2 dB. With diffs of 0.1, 0.5
						// and 0.3, the 0.5 dB point is reported, showing both raw levels and the
						// frequency.
						if (diff > 0.2 && diff > maxdiff) {
							result = String.format(Locale.ENGLISH, " max. difference: %.1f dB -> %.1f dB  @ %.0f Hz.", f_dB_ref.levels.get(i), curve.levels.get(i), curve.frequencies.get(i));
							maxdiff = diff;
						}
					}
					// All deviations are 0.2 dB or less, so the curve counts as unmodified.
					if (result == null) {  
						return "";	
					} 
				} else {  
					result = "different number of points";
				} 
				log.append("..  es gibt Unterschiede. Erzeuge Kurzbeschreiung der neuen Version "+result);
				return result;
			} 
			return "";
		} catch (Exception e) {
			FileUtils.logError(token, "TargetCurveSPL", "48567 "+log, e);
			return modification+"=? (ERROR 48567)";
		}
	}

	/** The methods below are the ones above under the names of their callers. */
	public static void setupViews(FrOverlayFragment fragmentSpl, ResponseActivity f, View R) {
		bindStoreButtons(fragmentSpl, f, R);
	}

	public CalibrationData getCalibration(Context token, boolean forceUpdateCaches) {
		return getCurve(token, forceUpdateCaches);
	}

	public CalibrationData getCalibrationData(Context token, boolean forceUpdateCaches) {
		return getCurve(token, forceUpdateCaches);
	}

	public final int getCurveId(Context token) {
		return curveIdParam.value;
	}

	public final String getCurveName() {
		return getPresetName();
	}

	public final String getLabel(Context token) {
		return describeDifference(token);
	}

	public final String getPresetName() {
		// Only IDs 3 to 8 have a name. House curves, -1 and every other ID return "no name".
		if (curveIdParam.value-3 >= 0 && curveIdParam.value-3 < TargetCurve.ss_PresetNames.length) {
			return TargetCurve.ss_PresetNames[curveIdParam.value-3];
		} return "no name";
	}

	public CalibrationData getCurve(Context token, boolean forceUpdateCaches) {
		StringBuilder log = new StringBuilder();
		try {
			// Without forcing, any non-empty cached curve is returned without checking the key, so
			// parameter changes take effect only when forced or when the cache is empty.
			if (!forceUpdateCaches && curve != null && curve.levels != null && !curve.levels.isEmpty()) {
				return curve;
			}
			int newKey = ((curveIdParam.value + lowCutoffHzParam.value*1000) + lowCutoffDbParam.value*1000000);
			// If user changed the TC parameter, reload it
			if (curveIdParam.value != -4 && (newKey != lastCurveKey || curve == null)) {
				// The key is stored before building, so a build that returns null is not repeated
				// for the same parameters while a curve is cached.
				lastCurveKey = newKey;
				
				CalibrationData proj_temp;
				// ID -1 gives a flat default curve set up by initDefault.
				if (curveIdParam.value == -1) { 
					proj_temp = new CalibrationData("None", "No target curve");
					proj_temp.initDefault();
				} else if (curveIdParam.value <= 2) { // house curves
					log.append("A");
					proj_temp = (CalibrationData) MeasurementRoom.loadHouseCurves(token).get(curveIdParam.value);
				} else if (curveIdParam.value < 9) { // predefined curves
					log.append("B"); 
					String d = AudioUtil2.pickLocalized(s_PresetNamesDescriptionEN[curveIdParam.value-3], s_PresetNamesDescriptionDE[curveIdParam.value-3]);
					proj_temp = new CalibrationData(ss_PresetNames[curveIdParam.value-3], d);
					for (int i=0; i < vPresetF[curveIdParam.value-3].length; ++i) {
						proj_temp.frequencies.add(vPresetF[curveIdParam.value-3][i] + 0.0);
						double v = vPresetDB[curveIdParam.value-3][i]/1000.0;
						proj_temp.maxLevel = Math.max(proj_temp.maxLevel, v); 
						proj_temp.minLevel = Math.min(proj_temp.minLevel, v);  
						proj_temp.levels.add(v);
					} 
				} else {
					proj_temp = null;
				}
				
				// IDs of 9 and above return null and leave the cached curve unchanged.
				if (proj_temp == null) {
					return null;
				}
				log.append(" Spline");
				// The raw curve is cached first, because interpolateToF24 reads and then replaces
				// this field.
				curve = proj_temp;
				interpolateToF24(token, log);
				return curve; 
			}
			return curve;
		} catch (Exception ex) {
			// If interpolation throws, the error is logged and null is returned, but curve keeps
			// the raw, unresampled points.
			FileUtils.logError(token, "TargetCurveSPL", "49864 id.VALUE="+curveIdParam.value+" f_dB="+curve+" "+log, ex);
		}
		return null;
	} /*getCurve*/
	
	public final TargetCurve copy(Context token) {
		TargetCurve tc = new TargetCurve(curveIdParam.value, lowCutoffHzParam.value, lowCutoffDbParam.value); 
		// Makes sure this instance's cache is filled before its points are copied.
		getCurve(token, false);
		tc.curve = new CalibrationData(curve.name, curve.description);
		tc.curve.minLevel = curve.minLevel;
		tc.curve.maxLevel = curve.maxLevel;
		boolean sameSize = curve.frequencies.size() == curve.levels.size();
		// Both lists are read by the same index below, so their sizes have to match.
		AudioUtil2.checkAssertion("47475 f_dB.vF.size()=" + curve.frequencies.size() + "!=" + curve.levels.size(), sameSize);
		// The copy gets its own vectors, so later edits such as applyShift on either curve leave
		// the other unchanged.
		for (int i=0; i < curve.frequencies.size(); ++i) {
			tc.curve.frequencies.add(curve.frequencies.get(i));
			tc.curve.levels     .add(curve.levels     .get(i));
		} 
		return tc;
	}

	/** Moves the whole curve up or down by shiftDb. */
	public final void applyShift(Context token, double shiftDb) {
		// Shifts the cached curve in place without re-interpolating. curveHash and
		// describeDifference both ignore this uniform offset.
		CalibrationData c = getCurve(token, false);
		for (int i = 0; i < c.levels.size(); ++i) {
			c.levels.set(i, c.levels.get(i) + shiftDb);
		}
		c.minLevel += shiftDb;
		c.maxLevel += shiftDb;
	}

	/** reads frequency/level pairs from targetcurve.txt */
	public void loadFromFile(Activity token, String s_fileName, String dirName) {
		StringBuilder log = new StringBuilder();
		try {
			// The cache is replaced at once and named after s_fileName. Data is always read from
			// targetcurve.txt in dirName.
			curve = new CalibrationData(s_fileName, "");
			String s = FileUtils.readFile(token, dirName, "targetcurve.txt");
		  	// Splitting on CR and LF drops empty lines, and lines starting with // are skipped as
		  	// comments.
		  	StringTokenizer st = new StringTokenizer(s, "\r\n");
		  	while (st.hasMoreTokens()) {
		  		String line = st.nextToken();
		  		if (line.startsWith("//")) continue;
		  		
		  		double f = Double.NaN, db = Double.NaN;
		  		try {
			  		// Values must be separated by whitespace. "100, 3.5", "100 ; 3.5" and "100
			  		// ,3.5" all give 100 and 3.5, but "100,3.5" is a single token. The second
			  		// nextToken then throws and the line is dropped.
			  		StringTokenizer st2 = new StringTokenizer(line);
					String s_f = st2.nextToken();
					String s_dB = st2.nextToken();
					// the separator ';' or ',' may stand alone or be attached to a value
					if (s_dB.equals(";") || s_dB.equals(",")) s_dB = st2.nextToken();
					if (s_f.endsWith(";") || s_f.endsWith(",")) s_f = s_f.substring(0, s_f.length()-1);
					if (s_dB.startsWith(";") || s_dB.startsWith(",")) s_dB = s_dB.substring(1);
					f  = AudioUtil2.parseDoubleLenient(s_f,  Double.NaN);
					db = AudioUtil2.parseDoubleLenient(s_dB, Double.NaN);
					log.append(String.format(Locale.ENGLISH, "%.1f %.1f", f, db)+"|");
				} catch (Exception ex) { }
				if (!Double.isNaN(f) && !Double.isNaN(db)) {
					curve.frequencies.add(f);
					curve.levels     .add(db);
				}
			}
			// Resampling also adds the low-cutoff roll-off. If no line was valid, it throws on the
			// empty list, the error is logged below, and curve stays empty.
			interpolateToF24(token, log);
		} catch (Exception ex) { 
			FileUtils.logError(token, "TargetCurveSPL", "47807 log="+log, ex);
		}
	} /*loadFromFile*/
	
	public void exportToFile(Context token, String targetcurveFilename, String filePath) {
		StringBuffer s = new StringBuffer(); 
		// Both header lines start with // so loadFromFile skips them when reading the file back.
		s.append("// col 1: f[Hz]"+"\r\n");
		s.append("// col 2: SPL[dB]"+"\r\n");
		// getCurve fills the cache on each loop check, and the body then reads the curve field
		// directly.
		for (int i=0; i < getCurve(token, false).frequencies.size(); ++i) {
			double f = curve.frequencies.get(i);
			// Frequencies below 100 Hz get two decimals and the rest one, in an 8-character field
			// with '.' as the decimal point. For example 31.5 becomes "   31.50" and 1000 becomes
			// "  1000.0".
			s.append(String.format(Locale.ENGLISH, (f < 100) ? "%8.2f" : "%8.1f", f /*Hz*/)+" ");
			s.append(String.format(Locale.ENGLISH, "%.1f", curve.levels.get(i)/*dB*/)+"\r\n");
		}
		FileUtils.writeTextFile(token, targetcurveFilename, filePath, s.toString());
	} /*exportToFile*/
} /* class TargetCurve */
