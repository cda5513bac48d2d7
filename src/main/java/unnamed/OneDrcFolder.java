/*
 * Holds one stored DRC set: the measurements of each channel, the correction settings in drcCalc,
 * the target curve, the phase settings, the FDW window settings, and the directory (baseDirName
 * plus drcDirName) that holds its files. toKeyValuePairs and readFromKeyValuePairs are mirror
 * images: writeDescription and load use them for description.xml, and calcHash flattens the same
 * pairs into a space-separated string that describeDifferences compares token by token.
 * collectDifferences compares two folders field by field for display. loadInverseFirs and
 * readInverseFir choose and read the inverse FIR files into one buffer per requested channel.
 * runInTempDir points the directory fields at the temp directory for the length of one task.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement.FRSMOO;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serializable. On deserialization Java runs none of this class's field initializers or
 * constructors, so the transient fields (phasor, the Hashtables and lastTestConvHash) come back as
 * null rather than as the empty values they are given here.
 */
public final class OneDrcFolder implements Serializable {
    /**
     * Relative keys below "sound_settings". TEMP_MEASUREMENT_DIR prefixes TMP_DIR_KEY with
     * "measurements", and runInTempDir uses it as the baseDirName while a task runs.
     */
    public static final String TMP_DIR_KEY = "sound_settings" + FileUtils.separator + "tmpdir";
    public static final String TEMP_MEASUREMENT_DIR = "measurements" + FileUtils.separator + TMP_DIR_KEY;
    public static final String NO_CONVOLUTION_KEY = "sound_settings" + FileUtils.separator + "no_convolution";
    /**
     * Only the presence of this key inside baseDirName matters. toHtml, toString and
     * loadInverseFirs test it with indexOf >= 0, and getInvFirFileNames tests it with indexOf > 0.
     * A match switches to the handling for imported sets.
     */
    public static final String IMPORTED_DRC_KEY = "sound_settings" + FileUtils.separator + "imported_drc";
    public static final String CARICATURE_KEY = "sound_settings" + FileUtils.separator + "caricature";
    /** Folder below measurements that holds DRC sets outside any series (the start screen looks there). */
    public static final String dirName = IMPORTED_DRC_KEY;
    /** Every DRC set's directory starts so (see PluginDataManager); the song search skips its files. */
    public static final String FOLDER_PATH_PART = "/DRC_";
    /** Running number for the debug files written by writeDebugFile. */
    public static int debugFileIndex = 1;

    public Song song;
    public transient Phasor phasor;
    public volatile String lastComputedHash;

    /** One DrcPhaseCache per channel. */
    public Vector<DrcPhaseCache> channels = new Vector<>();
    /**
     * Stored through DspOptionNames.alwaysNeverName. toString shows 1 as ALWAYS and 2 as NEVER,
     * and readFromKeyValuePairs falls back to 1 when the stored text cannot be parsed.
     */
    public int showInPlayer = 1;

    /**
     * fdwSettings.settings can be null. readFromKeyValuePairs creates it before reading,
     * toKeyValuePairs writes a dummy entry in its place, and toHtml reads its fields without a
     * null check.
     */
    public WindowFrequencyMethod fdwSettings = new WindowFrequencyMethod();
    public DrcSettings phaseSettings = new DrcSettings();
    public FrSettings frSettings = new FrSettings();

    public final transient Hashtable measurementCache = new Hashtable();
    public final transient Hashtable fileNameCache = new Hashtable();
    public final transient Hashtable resultCache = new Hashtable();

    /** State (calcHash and filter checksum) of the last test convolution; "" for none. */
    public transient String lastTestConvHash = "";
    /** Measurements convolved with the filters of each mode, by channel, from the last test convolution. */
    public final transient Hashtable drcBursts = new Hashtable();
    public final transient Hashtable tcLimBursts = new Hashtable();
    public final transient Hashtable caricatureBursts = new Hashtable();

    /**
     * Only the copy constructor sets this; toString prints it.
     */
    public boolean isCopy = false;
    public double tcShift = 0;

    /**
     * Joined with drcDirName by getDirPath to name the set's directory. runInTempDir swaps both
     * fields and restores them afterwards; they are volatile, so other threads see the swap at
     * once.
     */
    public volatile String baseDirName;
    public volatile String drcDirName;
    /**
     * Timestamp text from AudioUtil2.currentFileTimestamp. When description.xml has no
     * lastmodified entry, readFromKeyValuePairs fills in a fixed default.
     */
    public volatile String lastModified;
    public volatile String visibleName;
    public volatile String userText;
    /**
     * calcHash of the state last read by load or last written by writeDescription.
     * describeDifferencesSummary compares the current calcHash against it.
     */
    public volatile String hashOfStatusOnHD;

    /**
     * The copy constructor asserts that this is non-null and then copies it. calcHash also
     * dereferences it, so a folder made by the two-string constructor has no hash until a curve is
     * set.
     */
    public TargetCurve targetCurve;
    /**
     * Holds the frequency range, the levels, the mono limits, the peak limit, the correction
     * strength and the R/L delay. The (String, String) and (Activity, String, String, int)
     * constructors and the no-convolution constructor leave it null. toKeyValuePairs and toString
     * test it for null.
     */
    public LoadLock drcCalc;
    /**
     * The EQ and other settings that go with the set; toHtml lists them through describe() under
     * the "EQ etc." heading.
     */
    public SoundConfig decorationConf;

    /** Copies the given folder into a new base/drc directory. */
    public OneDrcFolder(Activity a, OneDrcFolder original, String bDirNam, String dDirNam, String visName, String caller) {
        // The message text is built before checkAssertion is called, even when the condition
        // holds.
        AudioUtil2.checkAssertion("93786 _caller=" + caller + " _baseDirName=" + original.baseDirName + " _drcDirName="
                + original.drcDirName, original.baseDirName != null);
        // The copy gets its own directory names and a fresh timestamp. Name, user text, player
        // visibility and the stored-state hash come from the original.
        isCopy = true;
        baseDirName = bDirNam;
        drcDirName = dDirNam;
        lastModified = AudioUtil2.currentFileTimestamp();
        visibleName = visName;
        userText = original.userText;
        channels = new Vector();
        showInPlayer = original.showInPlayer;
        // calcHash includes the directory path as "dirha". A copy in another directory therefore
        // differs from this inherited hash at least in that token until writeDescription stores
        // it.
        hashOfStatusOnHD = original.hashOfStatusOnHD;
        // Each channel gets its own DrcPhaseCache and its own measurement Vector. The
        // Measurement objects and the rawResponse array stay shared with the original; only
        // preRingingInfo is duplicated, field by field.
        for (Object o : original.channels) {
            DrcPhaseCache dc0 = (DrcPhaseCache) o;
            // The new Vector makes the measurement list of each channel independent, so adding or
            // removing records on the copy leaves the original's lists unchanged.
            DrcPhaseCache dc = new DrcPhaseCache(this, new Vector(dc0.measurements), dc0.channel);
            PreRingingInfo info0 = dc0.impulse.preRingingInfo;
            PreRingingInfo info = null;
            // When the original has no preRingingInfo, the copy's stays null as well.
            if (info0 != null) {
                info = new PreRingingInfo();
                info.levelDb = info0.levelDb;
                info.costDb = info0.costDb;
                info.thresholdDb = info0.thresholdDb;
                info.weight = info0.weight;
            }
            dc.impulse.preRingingInfo = info;
            dc.impulse.rawResponse = dc0.impulse.rawResponse;
            channels.add(dc);
        }
        // If the original has no fdwSettings, the copy keeps the fresh instance from its field
        // initializer.
        if (original.fdwSettings != null) {
            WindowFrequencyMethod fdw = fdwSettings = new WindowFrequencyMethod();
            MeasurementRequest settings0 = original.fdwSettings.settings;
            fdw.settings = settings0 == null ? null : settings0.copy();
            // clone gives a new Integer array. The Integer elements are immutable, so changing
            // segments on either folder does not affect the other.
            fdwSettings.segments = original.fdwSettings.segments != null ? original.fdwSettings.segments.clone() : null;
            fdwSettings.label = original.fdwSettings.label;
        }
        AudioUtil2.checkAssertion("93787 _o.baseDirName=" + original.baseDirName + " _o.drcDirName=" + original.drcDirName
                + " _baseDirName=" + bDirNam + " _drcDirName=" + dDirNam, original.targetCurve != null);
        // copy(a) produces the copy's own target curve, so editing curve parameters on the copy
        // leaves the original unchanged.
        targetCurve = original.targetCurve.copy(a);
        frSettings = new FrSettings(original.frSettings);
        // Only these four values carry over into a new DrcSettings(0); the values assigned in
        // between are replaced by the original's.
        DrcSettings phase0 = original.phaseSettings;
        DrcSettings phase = new DrcSettings(0);
        phase.epAmount = 1.0;
        phase.mpAmount = 1.0;
        phase.mpSmoothing = 0.0;
        phase.epSmoothing = 0.0;
        phase.epAmount = phase0.epAmount;
        phase.mpAmount = phase0.mpAmount;
        phase.mpSmoothing = phase0.mpSmoothing;
        phase.epSmoothing = phase0.epSmoothing;
        phaseSettings = phase;
        // The copy gets a LoadLock of its own, tied to this folder. Only the .value of each
        // parameter is copied, never the parameter objects, so the two folders never share a
        // parameter instance.
        LoadLock calc0 = original.drcCalc;
        if (calc0 != null) {
            int counter = LoadLock.counter;
            new StringBuilder("43953 _original").append(" ok").append("  _newOdc ok");
            LoadLock calc = new LoadLock(this);
            calc.options = calc0.options;
            calc.flags = calc0.flags;
            calc.fStart.value = calc0.fStart.value;
            calc.fEnd.value = calc0.fEnd.value;
            calc.magStart.value = calc0.magStart.value;
            calc.magEnd.value = calc0.magEnd.value;
            calc.monoBassHz.value = calc0.monoBassHz.value;
            calc.monoTrebleHz.value = calc0.monoTrebleHz.value;
            calc.allowPeakDb = calc0.allowPeakDb;
            calc.corStrength = calc0.corStrength;
            drcCalc = calc;
        }
        (decorationConf = new SoundConfig(a, this, 2)).copyFrom(original.decorationConf);
    }

    /**
     * The most minimal form: only the directory names are set. drcCalc, targetCurve and
     * decorationConf stay null, so calcHash, toHtml and collectDifferences cannot be used on this
     * object until they are set.
     */
    public OneDrcFolder(String bDirNam, String dDirNam) {
        AudioUtil2.checkAssertion("36755 _baseDirName=" + bDirNam + " _drcDirName=" + dDirNam, bDirNam != null);
        baseDirName = bDirNam;
        drcDirName = dDirNam;
    }

    /**
     * load uses this constructor. drcCalc must exist before readFromKeyValuePairs, because that
     * method writes the stored range, level and mono values into its parameters.
     */
    public OneDrcFolder(Activity a, String bDirNam, String dDirNam) {
        AudioUtil2.checkAssertion("93784 _baseDirName=" + bDirNam + " _drcDirName=" + dDirNam, bDirNam != null && dDirNam != null);
        baseDirName = bDirNam;
        drcDirName = dDirNam;
        drcCalc = new LoadLock(this);
        decorationConf = new SoundConfig(a, this, 4);
    }

    /**
     * Creates a target curve with the default filter id and a timestamp. drcCalc stays null here.
     */
    public OneDrcFolder(Activity a, String bDirNam, String dDirNam, int gd) {
        new StringBuilder("93785 _baseDirName=").append(bDirNam).append(" _drcDirName=").append(dDirNam);
        baseDirName = bDirNam;
        drcDirName = dDirNam;
        lastModified = AudioUtil2.currentFileTimestamp();
        targetCurve = new TargetCurve(TargetCurve.DEFAULT_FILTER_ID);
        decorationConf = new SoundConfig(a, this, 4);
    }

    /** Folder without convolution: only the built-in sound settings are used. */
    public OneDrcFolder(AppCompatActivity a) {
        // drcDirName stays null. getInvFirFileNames then returns an empty set, so loadInverseFirs
        // returns null for this folder and no filter is loaded.
        baseDirName = "measurements" + FileUtils.separator + NO_CONVOLUTION_KEY;
        visibleName = "NO DRC";
        userText = "Built-in soundsettings of Android only (equalizer...), no convolution.";
        decorationConf = new SoundConfig(a, this, 2);
        targetCurve = new TargetCurve(TargetCurve.DEFAULT_FILTER_ID);
    }

    /** Default folder built from the given measurements, grouped by series. */
    public OneDrcFolder(AppCompatActivity a, Vector measurements) {
        // readFromKeyValuePairs later recognises a default set by "DEFAULT_" at an index above 0
        // in this name, and refills its channels from the series when none were stored.
        drcDirName = "DRC_DEFAULT_" + AudioUtil2.currentFileTimestamp();
        lastModified = AudioUtil2.currentFileTimestamp();
        // Groups the measurements by series name. LinkedHashMap keeps the series in the order they
        // were first seen, so firstSeries is the series of the first measurement.
        LinkedHashMap bySeries = new LinkedHashMap();
        for (Object o : measurements) {
            Measurement m = (Measurement) o;
            String series = m.getSeriesName(true);
            if (bySeries.get(series) != null) {
                ((Vector) bySeries.get(series)).add(m);
                continue;
            }
            Vector vSeries = new Vector();
            vSeries.add(m);
            bySeries.put(series, vSeries);
        }
        StringBuffer sb = new StringBuffer();
        String firstSeries = null;
        for (Object o : bySeries.keySet()) {
            String series = (String) o;
            if (firstSeries == null) {
                firstSeries = series;
            }
            Vector vSeries = (Vector) bySeries.get(series);
            // Example: records A1 and A2 in series "LIST_Room" produce "Room A1 A2 ". The default
            // marker is added further down, giving "Room A1 A2  (default)".
            sb.append(series.substring(series.startsWith("LIST_") ? 5 : 0).concat(" "));
            for (Object o0 : vSeries) {
                sb.append(((Measurement) o0).getDirBaseName() + " ");
            }
        }
        visibleName = sb.toString();
        // With no measurements, an error is logged and baseDirName stays null. setMeasurements
        // below then leaves channels empty.
        if (bySeries.isEmpty()) {
            measurements.toString();
            FileUtils.logError(a, "ODC", "[" + measurements.size() + "]", null);
        } else {
            // The directory uses the series name as it is, including any "LIST_" prefix that the
            // display name drops.
            baseDirName = "measurements" + FileUtils.separator + firstSeries;
        }
        visibleName = visibleName + " (default)";
        decorationConf = new SoundConfig(a, this, 2);
        drcCalc = new LoadLock(this);
        channels = new Vector();
        // Groups the measurements into one DrcPhaseCache per channel, in order of first
        // appearance.
        setMeasurements(measurements);
    }

    public static String describeTdMode(int td) {
        // Describes bits 0x1000, 0x800 and 0x2000 as flags. "_tdMode=" is 8 characters long, so
        // the "+ " separator appears only when at least one flag is set. Example: td = 0x1801
        // gives "_tdMode=TD_BIT_EXCESSPH TD_BIT_MINPHASE + TD_UNWRAP".
        String res = "_tdMode=" + ((td & 0x1000) != 0 ? "TD_BIT_EXCESSPH " : "")
                + ((td & 0x800) != 0 ? "TD_BIT_MINPHASE " : "")
                + ((td & 0x2000) != 0 ? "TD_BIT_DRC_PH " : "");
        // Clears the three flag bits, leaving the mode number: 0, 1 and 2 have names, and any
        // other value goes to MathUtil.describeIndex.
        int mode = td & ~0x3800;
        return res + (res.length() > 8 ? "+ " : "")
                + (mode == 0 ? "TD_RAW" : mode == 1 ? "TD_UNWRAP" : mode == 2 ? "TD_GRPDELEAY" : MathUtil.describeIndex(mode, ""));
    }

    /** Adds or removes the measurement depending on its checked state. */
    public final void updateMeasurement(Measurement m) {
        // Works on a flattened copy and then rebuilds all channels. A newly checked record is
        // appended after all others. contains and remove rely on Measurement.equals, and
        // remove drops only the first match.
        Vector vm = getAllMeasurements();
        if (m.checked) {
            if (!vm.contains(m)) {
                vm.add(m);
            }
        } else {
            vm.remove(m);
        }
        setMeasurements(vm);
    }

    /**
     * Flattens toKeyValuePairs, plus the directory path and the target-curve difference text, into
     * "name:value " tokens. describeDifferences splits them on spaces and pairs them by position.
     * Names listed in except are left out entirely. The result is a readable string, not a digest,
     * so two states match only if every pair matches in order.
     */
    public final String calcHash(Context c1, String... except) {
        try {
            StringBuilder sb = new StringBuilder();
            Vector v = toKeyValuePairs();
            // Appended after the pairs from toKeyValuePairs, so moving the folder to another
            // directory changes the hash even when no setting changed.
            v.add(new XmlElement("dirha", getDirPath(null)));
            String ss = targetCurve.describeDifference(c1);
            v.add(new XmlElement("targetCurveModificationStatus", ss));

            for (Object o : v) {
                XmlElement jf = (XmlElement) o;
                boolean isOut = false;
                for (String s : except) {
                    isOut |= s.equals(jf.name);
                }
                if (!isOut) {
                    // Spaces inside a value become underscores so that each pair stays one token,
                    // and null is written as "". Example: visible_name "My DRC" gives
                    // "visible_name:My_DRC ". user_text is replaced by fixed text, so editing it
                    // never changes the hash.
                    sb.append(jf.name + ":" + ("user_text".equals(jf.name) ? "=nicht relevant fuer hash=" : (jf.value == null ? "" : jf.value).replace(" ", "_") + " "));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            FileUtils.logError(null, "ODC", "46586 calcHashFromKeyValuePairs ", e);
            return "calcHashFromKeyValuePairs " + e.getMessage();
        }
    }

    /**
     * Concatenates the channels in channel order into a new Vector. Callers can edit the result
     * without touching the channel lists; setMeasurements then regroups it.
     */
    public final Vector getAllMeasurements() {
        Vector res = new Vector();
        for (Object o : channels) {
            DrcPhaseCache dc = (DrcPhaseCache) o;
            res.addAll(dc.measurements);
        }
        return res;
    }

    /**
     * A record counts as deleted when it is missing from apsManager.recordingsByName, once that
     * list of the measurements on storage has been loaded. The message lists their names.
     */
    public final void removeDeletedMeasurements(Activity a) {
        Vector vm = getAllMeasurements();
        String s = "";
        // Walks backwards so that remove(i) shifts only entries already checked. As a result the
        // message lists the deleted names in reverse order.
        for (int i = vm.size() - 1; i > -1; i--) {
            Measurement m = (Measurement) vm.get(i);
            Hashtable loaded = ApplicationHifiApps.apsManager.recordingsByName;
            // dp is the record's name only when the loaded list is non-empty and lacks the
            // record's dirName. If the list is still empty, nothing counts as deleted.
            String dp = loaded.isEmpty() || loaded.get(m.dirName) != null ? null : m.getDirBaseName();
            if (dp != null) {
                vm.remove(i);
                s += dp + "\n";
            }
        }
        // Channels are rebuilt and the message is shown only when something was removed.
        if (!s.isEmpty()) {
            GuiUtil.showMessageBoxOnUiThread(a, "", AudioUtil2.pickLocalized(
                    "The following measurements have since been deleted and therefore removed from the DRC:",
                    "Folgende Messungen wurden inzwischen gelöscht und deshalb aus der DRC entfernt:") + "\n\n" + s);
            setMeasurements(vm);
        }
    }

    /** Copies the settings (not the binary files) of the given folder. */
    public final void copyFrom(OneDrcFolder in, Context c1) {
        try {
            Vector v = in.toKeyValuePairs();
            for (Object o : v) {
                XmlElement xe = (XmlElement) o;
                // The test looks for xe.name inside the string "visible_name*", so any name that
                // is a substring of it is replaced with "*". readFromKeyValuePairs knows no "*"
                // key, so this folder keeps its own visible name.
                if (("visible_name*").indexOf(xe.name) > -1) {
                    xe.name = "*";
                }
            }
            // Each stored channel section replaces the measurements of that channel here. Channels
            // this folder has that `in` lacks are neither cleared nor removed.
            readFromKeyValuePairs(c1, v);
            // The pairs have already written curve id and cutoffs into the old target curve; here
            // it is replaced by a copy of `in`'s curve.
            targetCurve = in.targetCurve.copy(c1);
        } catch (Exception e) {
            FileUtils.logError(c1, "ODC", "48568 _in=" + in, e);
        }
    }

    /** Deletes the own directory recursively. */
    public final void deleteDirectory(Context c) {
        try {
            // Removes baseDirName/drcDirName with everything below it. Failures are logged and not
            // thrown, so the caller cannot tell whether the directory is gone.
            FileUtils.deleteRecursive(FileUtils.getHifiFile(c, baseDirName, drcDirName));
        } catch (Exception e) {
            FileUtils.logError(c, "ODC", "48064 baseDirName=" + baseDirName + ", drcDirName=" + drcDirName, e);
        }
    }

    /** differences under the name of its callers. */
    public final String diff(Context c1, OneDrcFolder o, String indent, String p2, String infix, String newLine) {
        // Returns the text only; the FilterBandSpec list that differences builds is dropped.
        return differences(c1, o, indent, p2, infix, newLine);
    }

    /** What differs between the folder now and its state last read from or written to description.xml. */
    public final String describeDifferencesSummary(Context c) {
        // If hashOfStatusOnHD is null (the folder was never loaded or written), the result begins
        // with the localized "No previous version" text.
        return describeDifferences(hashOfStatusOnHD, calcHash(c));
    }

    public final String differences(Context c1, OneDrcFolder o, String indent, String p2, String infix, String newLine) {
        // Passes a fresh list for the FilterBandSpec entries and discards it, so only the text
        // reaches the caller.
        return collectDifferences(c1, o, new Vector(), indent, p2, infix, newLine);
    }

    /**
     * Compares this folder (left side, first value) with o (second value). Each line is indent +
     * label + p2 + this value + infix + o value + newLine. vDefect receives a FilterBandSpec with
     * both values for each changed calculation parameter. Returns "" when nothing shown here
     * differs.
     */
    public final String collectDifferences(Context c1, OneDrcFolder o, Vector vDefect, String indent, String p2, String infix, String newLine) {
        StringBuffer sbRaw = new StringBuffer();

        getDirPath(null).equals(o.getDirPath(null));
        visibleName.equals(o.visibleName);

        // When the channel counts differ, only that count is reported and no channel is compared.
        if (channels.size() != o.channels.size()) {
            sbRaw.append(indent + "Channels" + p2 + channels.size() + infix
                    + o.channels.size() + newLine);
        } else {
            for (int i = 0; i < channels.size(); i++) {
                DrcPhaseCache dc0 = (DrcPhaseCache) channels.get(i);
                DrcPhaseCache dc = (DrcPhaseCache) o.channels.get(i);
                StringBuffer sb = new StringBuffer();
                // Channels are paired by position, not by channel identity, so the same channels
                // in another order show up as channel changes.
                if (dc0.channel != dc.channel) {
                    sb.append(indent + "Chanel "
                            + (i + 1) + p2 + dc0.channel + infix + dc.channel + newLine);
                }
                // Measurements are paired by position. The series name is compared first, and the
                // directory base name only when the series match, so each pair yields at most one
                // line.
                if (dc0.measurements.size() != dc.measurements.size()) {
                    sb.append(indent + "Chanel " + dc0.channel + p2
                            + dc0.measurements.size() + infix + dc.measurements.size() + " Measurements"
                            + newLine);
                } else {
                    for (int j = 0; j < dc0.measurements.size(); j++) {
                        Measurement m0 = (Measurement) dc0.measurements.get(j);
                        Measurement m = (Measurement) dc.measurements.get(j);
                        if (!m0.getSeriesName(true).equals(m.getSeriesName(true))) {
                            sb.append(indent + "Measurement" + p2 + m0.getSeriesName(true) + infix
                                    + m.getSeriesName(true) + newLine);
                        } else if (!m0.getDirBaseName().equals(m.getDirBaseName())) {
                            sb.append(indent + "Measurement" + p2 + m0.getDirBaseName() + infix
                                    + m.getDirBaseName() + newLine);
                        }
                    }
                }
                // Any preringing value outside approximatelyEqual produces one generic line and
                // ends the loop. The indexOf check keeps the same line from appearing again for
                // another channel.
                if (dc0.preRinging != null && dc.preRinging != null) {
                    if (dc0.preRinging.values.length == dc.preRinging.values.length) {
                        for (int i2 = 0; i2 < dc0.preRinging.values.length; i2++) {
                            if (!AudioUtil2.approximatelyEqual(dc0.preRinging.values[i2], dc.preRinging.values[i2])) {
                                String s = indent + "Variation of preringing FR done" + p2 + infix + newLine;
                                sbRaw.append(sbRaw.indexOf(s) == -1 ? s : "");
                                break;
                            }
                        }
                    } else {
                        sb.append(indent + "invFirVariator.idxFrom" + p2 + 0 + infix + 0 + newLine);
                    }
                } else if (dc0.preRinging != null || dc.preRinging != null) {
                    String s = indent + "Variation of preringing FR: " + p2
                            + (dc0.preRinging != null ? "defined " : "null ") + infix
                            + (dc.preRinging != null ? "defined " : "null ") + newLine;
                    sbRaw.append(sbRaw.indexOf(s) == -1 ? s : "");
                }
                // The channel's own lines are appended after the preringing lines, which went
                // straight to sbRaw.
                if (sb.length() > 0) {
                    sbRaw.append(sb);
                }
            }
        }

        // Phase settings are first compared through their describe text. A FilterBandSpec is added
        // only for mpAmount, mpSmoothing and epSmoothing when they differ exactly.
        if (!phaseSettings.describe(c1).equals(o.phaseSettings.describe(c1))) {
            sbRaw.append(indent + "Phase" + p2 + phaseSettings.describe(c1) + infix
                    + o.phaseSettings.describe(c1) + newLine);
            if (phaseSettings.mpAmount != o.phaseSettings.mpAmount) {
                vDefect.add(new FilterBandSpec(ParamId.IFOP_ep_0_1, phaseSettings.mpAmount, o.phaseSettings.mpAmount));
            }
            if (phaseSettings.mpSmoothing != o.phaseSettings.mpSmoothing) {
                vDefect.add(new FilterBandSpec(ParamId.IFOP_mpSmoothing_0_1, phaseSettings.mpSmoothing, o.phaseSettings.mpSmoothing));
            }
            if (phaseSettings.epSmoothing != o.phaseSettings.epSmoothing) {
                vDefect.add(new FilterBandSpec(ParamId.IFOP_epSmoothing_0_1, phaseSettings.epSmoothing, o.phaseSettings.epSmoothing));
            }
        }

        // Frequency, level and mono parameters are compared with exact !=, while allowPeakDb and
        // corStrength below go through approximatelyEqual.
        if (drcCalc.fStart.value != o.drcCalc.fStart.value) {
            sbRaw.append(indent + "Freq. (start)" + p2 + drcCalc.fStart.toDisplayString() + infix
                    + o.drcCalc.fStart.toDisplayString() + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_drcCalc_fStartHz, drcCalc.fStart.value, o.drcCalc.fStart.value));
        }
        if (drcCalc.fEnd.value != o.drcCalc.fEnd.value) {
            sbRaw.append(indent + "Freq. (end)" + p2 + drcCalc.fEnd.value + infix
                    + o.drcCalc.fEnd.value + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_drcCalc_fEndHz, drcCalc.fEnd.value, o.drcCalc.fEnd.value));
        }

        if (drcCalc.magStart.value != o.drcCalc.magStart.value) {
            sbRaw.append(indent + "Magnitude dB (start)" + p2
                    + drcCalc.magStart.value + infix + o.drcCalc.magStart.value + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_mStart_dB, drcCalc.magStart.value, o.drcCalc.magStart.value));
        }
        if (drcCalc.magEnd.value != o.drcCalc.magEnd.value) {
            sbRaw.append(indent + "Magnitude dB (end)" + p2
                    + drcCalc.magEnd.value + infix + o.drcCalc.magEnd.value + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_mEnd_dB, drcCalc.magEnd.value, o.drcCalc.magEnd.value));
        }

        if (drcCalc.monoBassHz.value != o.drcCalc.monoBassHz.value) {
            sbRaw.append(
                    indent + "Freq. (bass mono)" + p2 + drcCalc.monoBassHz.value + infix
                            + o.drcCalc.monoBassHz.value + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_fMaxBassMono_Hz, drcCalc.monoBassHz.value, o.drcCalc.monoBassHz.value));
        }

        if (drcCalc.monoTrebleHz.value != o.drcCalc.monoTrebleHz.value) {
            sbRaw.append(
                    indent + "Freq. (treble mono)" + p2 + drcCalc.monoTrebleHz.value + infix
                            + o.drcCalc.monoTrebleHz.value + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_fMinTrebleMono_Hz, drcCalc.monoTrebleHz.value, o.drcCalc.monoTrebleHz.value));
        }

        if (!AudioUtil2.approximatelyEqual(drcCalc.allowPeakDb, o.drcCalc.allowPeakDb)) {
            sbRaw.append(
                    indent + "Allow peak [dB] " + p2 + drcCalc.allowPeakDb + infix
                            + o.drcCalc.allowPeakDb + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_allowPeak_dB, drcCalc.allowPeakDb, o.drcCalc.allowPeakDb));
        }

        if (frSettings.smoothingMode != o.frSettings.smoothingMode || !AudioUtil2.approximatelyEqual(frSettings.smoothingValue(), o.frSettings.smoothingValue())) {
            sbRaw.append(indent + "Freq. smoothing " + p2 + frSettings.describeSmoothing()
                    + infix + o.frSettings.describeSmoothing() + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_frSmoothing_0_1, frSettings.smoothingValue(), o.frSettings.smoothingValue()));
        }
        if (!AudioUtil2.approximatelyEqual(drcCalc.corStrength, o.drcCalc.corStrength)) {
            sbRaw.append(
                    indent + "Correction strength " + p2 + drcCalc.corStrength + infix
                            + o.drcCalc.corStrength + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_corStrength0_1, drcCalc.corStrength, o.drcCalc.corStrength));
        }
        // delayRlMs is compared exactly but printed with two decimals. Two values that both round
        // to, say, "1.50" can still produce a line.
        if (drcCalc.delayRlMs != o.drcCalc.delayRlMs) {
            sbRaw.append(
                    indent + "Delay R/L [ms] " + p2
                            + String.format(Locale.ENGLISH, "%.2f " + infix + " %.2f", drcCalc.delayRlMs, o.drcCalc.delayRlMs)
                            + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_dDrcDelayRL_ms, drcCalc.delayRlMs, o.drcCalc.delayRlMs));
        }

        // The curve name plus its difference text, or "-" when there is no curve. Any difference
        // adds one FilterBandSpec with the fixed values 0.0 and 1.0.
        String targetCurveThis = targetCurve != null && targetCurve.getCurve(c1, false) != null ?
                targetCurve.getCurve(c1, false).name + targetCurve.describeDifference(c1) : "-";
        String targetCurveO = o.targetCurve != null && o.targetCurve.getCurve(c1, false) != null ?
                o.targetCurve.getCurve(c1, false).name + o.targetCurve.describeDifference(c1) : "-";
        if (!targetCurveThis.equals(targetCurveO)) {
            sbRaw.append(indent + "Target curve " + p2 + targetCurveThis + infix + targetCurveO + newLine);
            vDefect.add(new FilterBandSpec(ParamId.IFOP_targetCurveSPL0_1_V1_V2, 0.0, 1.0));
        }
        // The FDW fields are compared one by one only when both folders have settings objects.
        // Each ternary appends either a line or "".
        if (this.fdwSettings != null && this.fdwSettings.settings != null && o.fdwSettings != null && o.fdwSettings.settings != null) {
            sbRaw.append(fdwSettings.settings.firstRiseMs != o.fdwSettings.settings.firstRiseMs ? (indent + "FDW First Rise time [ms]" + p2
                    + fdwSettings.settings.firstRiseMs + infix + o.fdwSettings.settings.firstRiseMs + newLine) : "");
            sbRaw.append(fdwSettings.settings.lastRiseMs != o.fdwSettings.settings.lastRiseMs ? (indent + "FDW Last Rise time [ms]" + p2
                    + fdwSettings.settings.lastRiseMs + infix + o.fdwSettings.settings.lastRiseMs + newLine) : "");
            sbRaw.append(fdwSettings.settings.firstTopFallMs != o.fdwSettings.settings.firstTopFallMs ? (indent + "FDW First Top+Fall [ms]" + p2
                    + fdwSettings.settings.firstTopFallMs + infix + o.fdwSettings.settings.firstTopFallMs + newLine) : "");
            sbRaw.append(fdwSettings.settings.lastTopFallMs != o.fdwSettings.settings.lastTopFallMs ? (indent + "FDW Last Top+Fall [ms]" + p2
                    + fdwSettings.settings.lastTopFallMs + infix + o.fdwSettings.settings.lastTopFallMs + newLine) : "");
            sbRaw.append(fdwSettings.settings.firstWindowMs != o.fdwSettings.settings.firstWindowMs ? (indent + "FDW Start [ms]" + p2
                    + fdwSettings.settings.firstWindowMs + infix + o.fdwSettings.settings.firstWindowMs + newLine) : "");
            sbRaw.append(fdwSettings.settings.lastWindowMs != o.fdwSettings.settings.lastWindowMs ? (indent + "FDW End [ms]" + p2
                    + fdwSettings.settings.lastWindowMs + infix + o.fdwSettings.settings.lastWindowMs + newLine) : "");
            sbRaw.append(fdwSettings.settings.sliceCount != o.fdwSettings.settings.sliceCount ? (indent + "FDW Number of slices" + p2
                    + fdwSettings.settings.sliceCount + infix + o.fdwSettings.settings.sliceCount + newLine) : "");
            // Segments are compared in their formatted form, with null formatted text treated as
            // "".
            String as = WindowFrequencyMethod.formatSegments(fdwSettings.segments);
            String bs = WindowFrequencyMethod.formatSegments(o.fdwSettings.segments);
            sbRaw.append(!((as == null ? "" : as).equals(bs == null ? "" : bs)) ? (indent + "FDW "
                    + FrOverlayFragment.fdwSegmentsHzSetting.key + p2
                    + as + infix + bs + newLine) : "");
            sbRaw.append(!((fdwSettings.label == null ? "" : fdwSettings.label).equals(o.fdwSettings.label == null ? "" : o.fdwSettings.label)) ? (indent + "FDW "
                    + FrOverlayFragment.fdwSegmentMethodSetting.key + p2
                    + fdwSettings.label + infix + o.fdwSettings.label + newLine) : "");
            sbRaw.append(((fdwSettings.settings.type == null ? "" : fdwSettings.settings.type).equals(o.fdwSettings.settings.type == null ? "" : o.fdwSettings.settings.type)) ? "" : (indent + "FDW wftyp" + p2
                    + fdwSettings.settings.type + infix + o.fdwSettings.settings.type + newLine));
            sbRaw.append((MathUtil.formatConstraint(fdwSettings.settings.constraint)).equals(MathUtil.formatConstraint(o.fdwSettings.settings.constraint)) ? "" : indent + "FDW wfConstraint" + p2
                    + MathUtil.formatConstraint(fdwSettings.settings.constraint) + infix + MathUtil.formatConstraint(o.fdwSettings.settings.constraint) + newLine);
        } else if (this.fdwSettings != null || this.fdwSettings.settings != null || o.fdwSettings != null || o.fdwSettings.settings != null) {
            sbRaw.append(indent + "FDW Settings " + p2
                    + (this.fdwSettings != null ? "defined, " : "null, ")
                    + (this.fdwSettings.settings != null ? "defined" : "null") + infix
                    + (o.fdwSettings != null ? "defined, " : "null, ")
                    + (o.fdwSettings.settings != null ? "defined " : "null ") + newLine);
        }
        // Self-check in debug builds. If no difference was found here, comparing the two hashes
        // (without directory, name, timestamp, visibility and user text) should find none either;
        // otherwise the gap is logged.
        if (SetupPreferenceActivity.isDebugBuild && sbRaw.length() == 0) {
            String s = describeDifferences(calcHash(c1), o.calcHash(c1), "dirha", "visible_name", "lastmodified", "show_in_player", "user_text");
            if (!s.isEmpty()) {
                FileUtils.logError(c1, "ODC", "48061 odc.differences() hat etwas nicht erfasst, was in odc.differencesOfHashs() erfasst wurde: " + s, null);
            }
        }
        return sbRaw.toString();
    }

    /** Loads the folder from its description.xml; null if that fails. */
    public static OneDrcFolder load(Activity a, String baseDirName, String drcDirName, boolean failOnMissingReferences, String s) {
        // Both names are required, because getDirPath and the assertions in readFromKeyValuePairs
        // use them.
        AudioUtil2.checkAssertion("93783 _baseDirName=" + baseDirName + " _drcDirName=" + drcDirName + " _caller=" + s,
                baseDirName != null && drcDirName != null);
        try {
            OneDrcFolder res = new OneDrcFolder(a, baseDirName, drcDirName);
            // A curve with id 5 is set before reading, so the stored curve id and cutoff values
            // have an object to be written into.
            res.targetCurve = new TargetCurve(5);
            Vector v = new Vector();
            FileUtils.loadXmlToList(a, res.getDirPath(null), "description.xml", v);
            // An empty or unreadable description.xml throws here; the catch below turns that into
            // a null result.
            if (v.isEmpty()) {
                throw new RuntimeException("37654");
            }
            boolean success = res.readFromKeyValuePairs(a, v);
            // The hash is taken right after reading, so the target curve file and the id fallback
            // applied below count as changes against the stored state.
            res.hashOfStatusOnHD = res.calcHash(a);

            // success is false when a referenced measurement was not found or no channel was read.
            // With failOnMissingReferences set, such a folder is not returned.
            if (!failOnMissingReferences || success) {
                res.lastModified = res.lastModified != null ? res.lastModified : AudioUtil2.currentFileTimestamp();
                // A targetcurve.txt in the set's directory, when present, replaces the curve
                // values read from description.xml.
                if (FileUtils.fileExists(a, res.getDirPath(null), "targetcurve.txt")) {
                    String s1 = res.targetCurve.getPresetName();
                    res.targetCurve.loadFromFile(a, s1, res.getDirPath(null));
                }
                // Id -1 is replaced by 5. logErrorLimited is called with key "86121" and 3.
                if (res.targetCurve.curveIdParam.value == -1) {
                    res.targetCurve.curveIdParam.value = 5;
                    FileUtils.logErrorLimited(a, "ODC", "86121 Notbetrieb: targetCurveSPL.id.VALUE==ID_NO_TARGETCURVE umgesetzt auf ID_DRC_DEFAULT _caller="
                                    + s + " lowCutoffdB=" + res.targetCurve.lowCutoffDbParam.value + " lowCutoffHz=" + res.targetCurve.lowCutoffHzParam.value,
                            null, "86121", 3);
                }
                return res;
            }
        } catch (Exception e) {
        }
        // Every failure, including those thrown by readFromKeyValuePairs or the curve loading,
        // ends here without logging.
        return null;
    }

    /** Describes what differs between the old and the new hash string. */
    public static String describeDifferences(String hashOld, String hashNew, String... zeug2NotDescribe) {
        StringBuffer res = new StringBuffer();
        Hashtable ht = new Hashtable();
        ht.put("targetCurveName", "Target Curve");
        if (hashOld == null) {
            res.append((hashOld == null ? AudioUtil2.pickLocalized("No previous version ", "Keine Vorgängerversion ") : "") + "");
        } else {
            StringTokenizer stt0 = new StringTokenizer(hashOld, " ");
            StringTokenizer stt1 = new StringTokenizer(hashNew, " ");
            // Pairs tokens by position and reports each value change. The first structural
            // difference stops the loop: a channel start tag on one side only, a channel end tag
            // on one side only, or two different keys.
            while (stt0.hasMoreTokens() && stt1.hasMoreTokens()) {
                String old = stt0.nextToken();
                String nev = stt1.nextToken();
                if (!old.equals(nev)) {
                    if (old.equals("START_TAG:drc_channel") && !nev.equals("START_TAG:drc_channel") || !old.equals("START_TAG:drc_channel") && nev.equals("START_TAG:drc_channel")) {
                        res.append("Different count of Channels" + "\n");
                        break;
                    }
                    if (old.equals("END_TAG:drc_channel") && !nev.equals("END_TAG:drc_channel") || !old.equals("END_TAG:drc_channel") && nev.equals("END_TAG:drc_channel")) {
                        res.append("Different count of Measurements" + "\n");
                        break;
                    }
                    boolean isKeyOfDebugValue = false;
                    // targetCurveID value changes are never described; the names in
                    // zeug2NotDescribe are skipped in the same way below.
                    isKeyOfDebugValue |= (old.startsWith("targetCurveID:") && nev.startsWith("targetCurveID:"));
                    // Each token must contain ":" to be split into key and value; calcHash writes
                    // every pair in that form.
                    String keyOld = old.substring(0, old.indexOf(":"));
                    String keyNev = nev.substring(0, nev.indexOf(":"));
                    if (!keyOld.equals(keyNev)) {
                        res.append("Different keys: " + keyOld + ", " + keyNev + "\n");
                        break;
                    }
                    for (String s1 : zeug2NotDescribe) {
                        isKeyOfDebugValue |= (old.startsWith(s1 + ":") && nev.startsWith(s1 + ":"));
                    }
                    if (!isKeyOfDebugValue) {
                        String valueOld = old.replace(keyOld + ":", "");
                        String valueNev = nev.replace(keyNev + ":", "");
                        if (ht.get(keyOld) != null) {
                            keyOld = (String) ht.get(keyOld);
                        }
                        // Turns the key into a label. Example: "allowPeak_dB:7.00" against
                        // "allowPeak_dB:6.00" gives "allowPeak [dB]: 7.00 -> 6.00".
                        // "corStrength0_1" becomes " correction strength".
                        res.append(keyOld.replace("key_", "").replace("key", "")
                                .replace("_dB", "dB").replace("dB", " [dB]")
                                .replace("_Hz", "Hz").replace("Hz", " [Hz]")
                                .replace("_ms", "ms").replace("ms", " [ms]")
                                .replace("corStrength", " correction strength").replace("mp",
                                " min. Ph.").replace("ep", " excess Ph.")
                                .replace("drccalc_frstddev", "Frequency resp. stddev.")
                                .replace("drccalc_frmode", "FR. setting").replace("0_1", "")
                                .replace("_", " ")
                                + ": " + valueOld + " -> " + valueNev + "\n");
                    }
                }
            }
            // When one hash has tokens left over, only which side has more ("_old" or "_new") is
            // reported.
            if (stt0.hasMoreTokens() || stt1.hasMoreTokens()) {
                String s = stt0.hasMoreTokens() ? "_old" : "_new";
                res.append(s + " hasMoreTokens");
            }
        }
        return res.toString();
    }

    /**
     * Finds a channel by identity (==) on Channel. With createIfNotExisting it appends a new empty
     * DrcPhaseCache, otherwise it returns null when the channel is missing.
     */
    public final DrcPhaseCache getOrCreateChannel(Channel c, boolean createIfNotExisting) {
        Vector vChannels = this.channels;
        DrcPhaseCache res = null;
        for (Object o : vChannels) {
            DrcPhaseCache dc = (DrcPhaseCache) o;
            if (dc.channel == c) {
                res = dc;
                break;
            }
        }
        if (res == null && createIfNotExisting) {
            res = new DrcPhaseCache(this, new Vector(), c);
            vChannels.add(res);
        }
        return res;
    }

    /** The key/value pairs written to description.xml. */
    public final Vector toKeyValuePairs() {
        // The order here is a contract. readFromKeyValuePairs switches sections on the START_TAG
        // entries, and calcHash and describeDifferences pair entries by position. Top-level keys
        // must come before the fdw_settings and excessphase sections.
        Vector v = new Vector();
        String s = userText;
        v.add(new XmlElement("user_text", s));

        s = visibleName;
        v.add(new XmlElement("visible_name", s));
        s = lastModified;
        v.add(new XmlElement("lastmodified", s));

        s = DspOptionNames.alwaysNeverName(showInPlayer);
        v.add(new XmlElement("show_in_player", s));

        // Each channel becomes a drc_channel section with one measurement_folder entry per record.
        // The weight is always "1" and is not read back.
        for (Object o : channels) {
            DrcPhaseCache dc = (DrcPhaseCache) o;
            v.add(new XmlElement("START_TAG", "drc_channel"));
            for (Object o0 : dc.measurements) {
                Measurement m = (Measurement) o0;
                s = m.dirName;
                v.add(new XmlElement("measurement_folder", s));
                s = "1";
                v.add(new XmlElement("weight", s));
            }
            v.add(new XmlElement("END_TAG", "drc_channel"));
        }
        String s2;
        // Locale.ENGLISH keeps "." as the decimal mark whatever the device locale, which the
        // lenient parsing on read relies on. Without drcCalc, the target curve entries are left
        // out as well.
        if (drcCalc != null) {
            s = String.format(Locale.ENGLISH, "%.2f", drcCalc.delayRlMs);
            v.add(new XmlElement("delay_r_after_l_ms", s));
            s = String.format(Locale.ENGLISH, "%.2f", drcCalc.allowPeakDb);
            v.add(new XmlElement("allowPeak_dB", s));
            s = String.format(Locale.ENGLISH, "%.2f", drcCalc.corStrength);
            v.add(new XmlElement("corStrength0_1", s));
            // fStart is written in display form; on read, "auto." is replaced with "19" before
            // parsing.
            s2 = drcCalc.fStart.key;
            s = drcCalc.fStart.toDisplayString();
            v.add(new XmlElement(s2, s));
            s2 = drcCalc.fEnd.key;
            s = drcCalc.fEnd.value + "";
            v.add(new XmlElement(s2, s));
            s2 = drcCalc.magStart.key;
            s = drcCalc.magStart.value + "";
            v.add(new XmlElement(s2, s));
            s2 = drcCalc.magEnd.key;
            s = drcCalc.magEnd.value + "";
            v.add(new XmlElement(s2, s));
            s2 = drcCalc.monoBassHz.key;
            s = drcCalc.monoBassHz.value + "";
            v.add(new XmlElement(s2, s));
            s2 = drcCalc.monoTrebleHz.key;
            s = drcCalc.monoTrebleHz.value + "";
            v.add(new XmlElement(s2, s));

            s2 = targetCurve.curveIdParam.key;
            s = targetCurve.curveIdParam.value + "";
            v.add(new XmlElement(s2, s));
            s = targetCurve.getPresetName();
            v.add(new XmlElement("targetCurveName", s));
            s2 = targetCurve.lowCutoffHzParam.key;
            s = targetCurve.lowCutoffHzParam.value + "";
            v.add(new XmlElement(s2, s));
            s2 = targetCurve.lowCutoffDbParam.key;
            s = targetCurve.lowCutoffDbParam.value + "";
            v.add(new XmlElement(s2, s));
        }

        s2 = "drccalc_frmode";
        s = frSettings.smoothingMode + "";
        v.add(new XmlElement(s2, s));
        s2 = "drccalc_frstddev";
        s = String.format(Locale.ENGLISH, "%.4f", frSettings.smoothingValue());
        v.add(new XmlElement(s2, s));
        v.add(new XmlElement("START_TAG", "fdw_settings"));
        // The section is always written. Without settings it holds a dummy entry, which the read
        // side ignores.
        if (fdwSettings != null && fdwSettings.settings != null) {
            StringBuilder sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.firstRiseMs).toString();
            v.add(new XmlElement("wfFirstRise_ms", s));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.lastRiseMs).toString();
            v.add(new XmlElement("wfLastRise_ms", s));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.firstTopFallMs).toString();
            v.add(new XmlElement("wfFirstTopAndFall_ms", s));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.lastTopFallMs).toString();
            v.add(new XmlElement("wfLastTopAndFall_ms", s));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.firstWindowMs).toString();
            v.add(new XmlElement("wfFirstWindowATms", s));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.lastWindowMs).toString();
            v.add(new XmlElement("wfLastWindowATms", s));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.sliceCount).toString();
            v.add(new XmlElement("wfNSlices", s));
            s2 = FrOverlayFragment.fdwSegmentsHzSetting.key;
            sb = new StringBuilder();
            s = sb.append(WindowFrequencyMethod.formatSegments(fdwSettings.segments)).toString();
            v.add(new XmlElement(s2, s));
            v.add(new XmlElement(FrOverlayFragment.fdwSegmentMethodSetting.key, fdwSettings.label));
            sb = new StringBuilder();
            s = sb.append(fdwSettings.settings.type).toString();
            v.add(new XmlElement("wftyp", s));
            s = MathUtil.formatConstraint(fdwSettings.settings.constraint);
            v.add(new XmlElement("wfConstraint", s));
        } else {
            v.add(new XmlElement("dummy", "null__maybe_import"));
        }
        v.add(new XmlElement("END_TAG", "fdw_settings"));

        v.add(new XmlElement("START_TAG", "excessphase"));
        // The "mp" key carries epAmount and "ep" carries mpAmount. readFromKeyValuePairs maps them
        // back the same way, so renaming either key means changing both places together.
        s = String.format(Locale.ENGLISH, "%.4f", phaseSettings.epAmount);
        v.add(new XmlElement("mp", s));
        s = String.format(Locale.ENGLISH, "%.4f", phaseSettings.mpAmount);
        v.add(new XmlElement("ep", s));
        s = String.format(Locale.ENGLISH, "%.4f", phaseSettings.mpSmoothing);
        v.add(new XmlElement("mpSmoothing", s));
        s = String.format(Locale.ENGLISH, "%.4f", phaseSettings.epSmoothing);
        v.add(new XmlElement("epSmoothing", s));

        v.add(new XmlElement("END_TAG", "excessphase"));

        return v;
    }

    public final String getDirPath(ConvolutionMode2 cm) {
        // Example with "/" as separator: base "measurements/Room", drc "DRC_1" and a mode named
        // "m" give "measurements/Room/DRC_1/m". A null mode leaves the last part off.
        return baseDirName + FileUtils.separator + drcDirName + (cm == null ? "" : FileUtils.separator + cm.name);
    }

    public final HashSet getInvFirFileNames(ConvolutionMode2 cm, Context ctx) {
        HashSet hs = new HashSet();
        if (drcDirName != null) {
            // Without drcDirName the set is empty. Otherwise the file names are listed in the
            // set's directory, or in the mode's subdirectory when cm is given.
            for (Object o : FileUtils.listSortedFiles(ctx, getDirPath(cm), 2, 2)) {
                String s = (String) o;
                // imported folders deliver every file except the description
                if (!s.startsWith("inverse_fir") && (baseDirName.indexOf(IMPORTED_DRC_KEY) <= 0 || s.equals("description.xml"))) {
                    continue;
                }
                hs.add(s);
            }
        }
        return hs;
    }

    /** HTML summary of the folder's settings. */
    public final String toHtml(Context context) {
        new DecimalFormat("#0");
        new DecimalFormat("#0.##");
        StringBuffer sb = new StringBuffer();
        String title = "<b>" + visibleName + "</b>";
        sb.append(title + "<br/>\n");
        for (Object o : channels) {
            DrcPhaseCache dc = (DrcPhaseCache) o;
            sb.append(dc.channel.id.concat(": ("));
            // "*" cannot equal a series name, so the first record always prints its series. After
            // that a series name is printed only where it changes from the previous record.
            String lastSeries = "*";
            for (Object o0 : dc.measurements) {
                Measurement m = (Measurement) o0;
                sb.append(!lastSeries.equals(m.getSeriesName(false)) ? m.getSeriesName(false) : "");
                sb.append(" " + m.getDirBaseName());
                lastSeries = m.getSeriesName(false);
            }
            sb.append(")".concat("<br/>\n"));
        }
        sb.append("<br/>\n");
        sb.append("<b>Settings</b>".concat("<br/>\n"));
        // A positive delay means R lags L and any other value means L lags R. The value is printed
        // as it is, sign included: -1.5 gives "L is delayed against R by  -1.50 ms".
        String delayText = AudioUtil2.pickLocalized(drcCalc.delayRlMs > 0.0 ? "R is delayed against L by " : "L is delayed against R by ",
                drcCalc.delayRlMs > 0.0 ? "R ist gegenüber L verzögert um "
                        : "L ist gegenüber R verzögert um ");
        String delay = drcCalc.delayRlMs == 0.0 ? AudioUtil2.pickLocalized(" (no delay)", " (kein delay)")
                : String.format(Locale.ENGLISH, delayText + " %.2f ms", drcCalc.delayRlMs);
        sb.append(channels.size() + AudioUtil2.pickLocalized(" Channels ", " Kanäle ") + delay);
        // Imported sets show only that they are imported; the calculation settings do not apply to
        // them.
        if (baseDirName != null && baseDirName.indexOf(IMPORTED_DRC_KEY) >= 0) {
            sb.append("<br/>\n" + AudioUtil2.pickLocalized("DRC Files are IMPORTED", "DRC sind IMPORTIERT"));
        } else {
            sb.append("<br/>\n" + frSettings.describeSmoothing());
            sb.append("<br/>\n" + context.getString(StringResourceIds.correction_range) + " " + drcCalc.fStart.toDisplayString()
                    + " - " + drcCalc.fEnd.value + " Hz");
            sb.append("<br/>\nLevel " + AudioUtil2.pickLocalized("before / after ", "davor / danach ") + drcCalc.magStart.value
                    + " / " + drcCalc.magEnd.value + " dB");
            // Mono limits are shown only inside 20 Hz to 20000 Hz; values at or beyond those
            // limits count as off.
            if (drcCalc.monoBassHz.value > 20) {
                sb.append("<br/>\nMono Bass " + AudioUtil2.pickLocalized("up to ", "bis zu ") + drcCalc.monoBassHz.value + " Hz");
            }
            if (drcCalc.monoTrebleHz.value < 20000) {
                sb.append("<br/>\nMono " + AudioUtil2.pickLocalized("Treble from ", "Höhen ab ") + drcCalc.monoTrebleHz.value + " Hz");
            }
            StringBuilder builder = new StringBuilder("<br/>\nFR correction ");
            // corStrength is a fraction: 0.35 is shown as "35%".
            builder.append(String.format(Locale.ENGLISH, "%.0f", drcCalc.corStrength * 100.0)).append("%");
            sb.append(builder.append(AudioUtil2.pickLocalized("<br/>\n".concat("(0% means: only local fluctuations smoothed out)"),
                    "<br/>\n".concat("(0% bedeutet: nur lokale Fluktuationen geglättet) "))).toString());
            sb.append("<br/>\n".concat(String.format(Locale.ENGLISH, context.getString(StringResourceIds.peaks_limited_to), drcCalc.allowPeakDb)));
            sb.append("<br/>\nPhase " + phaseSettings.describe(context));
        }
        boolean hasCurve = targetCurve != null && targetCurve.getCurve(context, false) != null;
        sb.append("<br/>\nTarget Curve: " + (hasCurve ? targetCurve.getCurve(context, false).name + targetCurve.describeDifference(context) : "-"));
        // Requires fdwSettings.settings to be set. The FDW line adds rise and top/fall for the
        // first and the last window; for example 2+8=10...5+15=20.
        MeasurementRequest fdw = fdwSettings.settings;
        sb.append("<br/>\nFDW / + \u203e\u203e\\ = /\u203e\u203e\\ [ms]: " + fdw.firstRiseMs + "+" + fdw.firstTopFallMs
                + "=" + (fdw.firstRiseMs + fdw.firstTopFallMs) + "..." + fdw.lastRiseMs + "+" + fdw.lastTopFallMs + "="
                + (fdw.lastRiseMs + fdw.lastTopFallMs));
        sb.append("<br/>\n");
        sb.append("<br/>\n");
        sb.append("<b>EQ etc.</b>".concat("<br/>\n"));
        sb.append(decorationConf.describe());
        sb.append("<br/>\n");
        if (SetupPreferenceActivity.isDebugBuild) {
            sb.append("<br/>\n");
            sb.append("<b>DEBUG</b>");
            sb.append("<br/>\nidxVOneDrcFolder " + DrcResponseFragment.activeDrcIndex);
            sb.append("<br/>\nbaseDirName " + baseDirName + " ");
            sb.append("<br/>\ndrcDirName " + drcDirName.replace("*ERR_PLEASE_SAVE_IN_TMPDIR*", "") + " ");
        }
        return sb.toString();
    }

    /** Adds one measurement to its channel. */
    public final void add(Measurement m1) {
        // No duplicate check here; updateMeasurement checks before adding.
        getOrCreateChannel(m1.channel, true).measurements.add(m1);
    }

    public final void setMeasurements(Vector v1) {
        // Rebuilds channels from scratch. A channel is created on its first record, so channel
        // order follows the order of first appearance in v1, and records keep their relative
        // order.
        channels.clear();
        for (Object o : v1) {
            Measurement m1 = (Measurement) o;
            getOrCreateChannel(m1.channel, true).measurements.add(m1);
        }
    }

    /** False if a referenced measurement no longer exists. */
    public final boolean readFromKeyValuePairs(Context c1, Vector v) {
        // sbErr records each entry read, so the error log shows how far reading got. status is 0
        // at top level, 1 inside drc_channel, 2 inside fdw_settings and 3 inside excessphase.
        StringBuffer sbErr = new StringBuffer();
        int status = 0;
        try {
            // Creates the FDW settings object so that the status 2 entries below always have a
            // target.
            if (fdwSettings.settings == null) {
                fdwSettings.settings = new MeasurementRequest();
            }
            sbErr.append("1" + " ");
            Vector vmm = new Vector();
            boolean frstddevRead = false;
            for (Object o : v) {
                XmlElement jf = (XmlElement) o;
                sbErr.append(" | " + jf.name + "=" + jf.value);
                // Each entry is handled in the current section before the tag checks at the end of
                // the loop, so a START_TAG entry itself matches no key.
                if (status == 1) {
                    if ("measurement_folder".equals(jf.name)) {
                        // Both "/" and "\" are turned into the platform separator, so descriptions
                        // written on either kind of system find the measurement.
                        String sDir = jf.value.replace("/", FileUtils.separator).replace("\\", FileUtils.separator);
                        Measurement mOrig = Measurement.findByDir(sDir);
                        if (mOrig == null) {
                            // An unknown measurement ends reading with false. Everything read up
                            // to that point stays set on this folder, and channel sections already
                            // read stay in place.
                            return false;
                        }
                        vmm.add(mOrig);
                    }
                } else if (status == 2) {
                    if ("wftyp".equals(jf.name)) {
                        fdwSettings.settings.type = jf.value;
                    } else if ("wfFirstRise_ms".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        // Each FDW integer starts at its setting's default, so a missing or
                        // non-numeric value leaves the default in place.
                        int value = FrOverlayFragment.firstRiseSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.firstRiseMs = value;
                    } else if ("wfLastRise_ms".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        int value = FrOverlayFragment.lastRiseSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.lastRiseMs = value;
                    } else if ("wfFirstTopAndFall_ms".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        int value = FrOverlayFragment.firstTopFallSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.firstTopFallMs = value;
                    } else if ("wfLastTopAndFall_ms".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        int value = FrOverlayFragment.lastTopFallSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.lastTopFallMs = value;
                    } else if ("wfFirstWindowATms".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        int value = FrOverlayFragment.firstWindowSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.firstWindowMs = value;
                    } else if ("wfLastWindowATms".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        int value = FrOverlayFragment.lastWindowSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.lastWindowMs = value;
                    } else if ("wfNSlices".equals(jf.name)) {
                        MeasurementRequest settings = fdwSettings.settings;
                        int value = FrOverlayFragment.fdwSlicesSetting.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        settings.sliceCount = value;
                    } else if (FrOverlayFragment.fdwSegmentMethodSetting.key.equals(jf.name)) {
                        fdwSettings.label = jf.value;
                    } else if (FrOverlayFragment.fdwSegmentsHzSetting.key.equals(jf.name)) {
                        WindowFrequencyMethod fdw = fdwSettings;
                        Vector vIntSeg = new Vector();
                        StringTokenizer st = new StringTokenizer(jf.value);
                        while (st.hasMoreTokens()) {
                            // Tokens are parsed as doubles, falling back to 0, and truncated to
                            // int. Example: "0 200 1000 20000" gives [0, 200, 1000, MAX_VALUE]
                            // after the first and last entries are overwritten.
                            vIntSeg.add(Integer.valueOf((int) AudioUtil2.parseDoubleLenient(st.nextToken(), 0.0)));
                        }
                        // An empty value yields a zero-length array, so the assignment to index 0
                        // throws; the outer catch logs it and reading stops.
                        fdw.segments = (Integer[]) vIntSeg.toArray(new Integer[0]);
                        // the first and last segment always span the whole range
                        fdwSettings.segments[0] = 0;
                        fdwSettings.segments[fdwSettings.segments.length - 1] = Integer.MAX_VALUE;
                    } else if ("wfConstraint".equals(jf.name)) {
                        fdwSettings.settings.constraint = MathUtil.parseConstraint(jf.value);
                    }
                } else if (status == 3) {
                    // Defaults when parsing fails: 1.0 for the amounts, 0.0 for the smoothing
                    // values.
                    if ("mp".equals(jf.name)) {
                        phaseSettings.epAmount = AudioUtil2.parseDoubleLenient(jf.value, 1.0);
                    } else if ("ep".equals(jf.name)) {
                        phaseSettings.mpAmount = AudioUtil2.parseDoubleLenient(jf.value, 1.0);
                    } else if ("mpSmoothing".equals(jf.name)) {
                        phaseSettings.mpSmoothing = AudioUtil2.parseDoubleLenient(jf.value, 0.0);
                    } else if ("epSmoothing".equals(jf.name)) {
                        phaseSettings.epSmoothing = AudioUtil2.parseDoubleLenient(jf.value, 0.0);
                    }
                } else if (status == 0) {
                    if ("user_text".equals(jf.name)) {
                        userText = jf.value;
                    } else if ("visible_name".equals(jf.name)) {
                        visibleName = jf.value;
                    } else if ("lastmodified".equals(jf.name)) {
                        lastModified = jf.value;
                    } else if ("show_in_player".equals(jf.name)) {
                        // Any parse failure makes the folder visible in the player (1).
                        try {
                            showInPlayer = DspOptionNames.parseAlwaysNever(jf.value);
                        } catch (Exception e2) {
                            showInPlayer = 1;
                        }
                    } else if (drcCalc.fStart.key.equals(jf.name)) {
                        // "auto." becomes "19", which is the lower limit of the 19..200 range
                        // asserted after the loop.
                        String s = jf.value.replace("auto.", "19");
                        drcCalc.fStart.setFromString(s);
                    } else if (drcCalc.fEnd.key.equals(jf.name)) {
                        drcCalc.fEnd.setFromString(jf.value);
                    } else if (drcCalc.magStart.key.equals(jf.name)) {
                        drcCalc.magStart.setFromString(jf.value);
                    } else if (drcCalc.magEnd.key.equals(jf.name)) {
                        drcCalc.magEnd.setFromString(jf.value);
                    } else if (drcCalc.monoBassHz.key.equals(jf.name)) {
                        drcCalc.monoBassHz.setFromString(jf.value);
                    } else if (drcCalc.monoTrebleHz.key.equals(jf.name)) {
                        drcCalc.monoTrebleHz.setFromString(jf.value);
                    } else if ("drccalc_frmode".equals(jf.name)) {
                        // The mode is found by matching enum toString against the stored text. An
                        // unknown text keeps the OCT_24_DEFAULT_FOR_DRC default.
                        FRSMOO dfdm = FRSMOO.OCT_24_DEFAULT_FOR_DRC;
                        FRSMOO found = dfdm;
                        for (FRSMOO m : FRSMOO.values()) {
                            if (m.toString().equals(jf.value)) {
                                found = m;
                                break;
                            }
                        }
                        frSettings.smoothingMode = found;
                        // Expects drccalc_frmode before drccalc_frstddev, which is the order
                        // toKeyValuePairs writes them in.
                        AudioUtil2.checkAssertion("46756 ueberschreibe gelesenes?  drcFrSettings.frSmoothing_0_1="
                                + frSettings.smoothingValue(), !frstddevRead);
                        frSettings.frSmoothing = Double.NaN;
                        // If the FrFilterPredicate built here matches none of
                        // LoadLock.SMOOTHING_MODES, the mode falls back to the default.
                        if (Arrays.stream(LoadLock.SMOOTHING_MODES).noneMatch(new FrFilterPredicate(this, 0))) {
                            frSettings.smoothingMode = dfdm;
                        }
                    } else if ("drccalc_frstddev".equals(jf.name)) {
                        AudioUtil2.parseDoubleLenient(jf.value, Double.NaN);
                        frSettings.frSmoothing = Double.NaN;
                        frstddevRead = true;
                    } else if (targetCurve.curveIdParam.key.equals(jf.name)) {
                        // Curve id and cutoffs start at their parameter defaults, so a non-numeric
                        // value keeps the default.
                        int value = targetCurve.curveIdParam.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        targetCurve.curveIdParam.value = value;
                    } else if (targetCurve.lowCutoffHzParam.key.equals(jf.name)) {
                        int value = targetCurve.lowCutoffHzParam.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        targetCurve.lowCutoffHzParam.value = value;
                    } else if (targetCurve.lowCutoffDbParam.key.equals(jf.name)) {
                        int value = targetCurve.lowCutoffDbParam.defaultValue;
                        try {
                            value = Integer.parseInt(jf.value);
                        } catch (Exception e1) {
                        }
                        targetCurve.lowCutoffDbParam.value = value;
                    } else if (jf.name.equals("delay_r_after_l_ms")) {
                        drcCalc.delayRlMs = AudioUtil2.parseDoubleLenient(jf.value, 0.0);
                    } else if ("allowPeak_dB".equals(jf.name)) {
                        // Defaults when parsing fails: delay 0.0, peak limit 7.0 dB, correction
                        // strength 0.0.
                        drcCalc.allowPeakDb = AudioUtil2.parseDoubleLenient(jf.value, 7.0);
                    } else if ("corStrength0_1".equals(jf.name)) {
                        drcCalc.corStrength = AudioUtil2.parseDoubleLenient(jf.value, 0.0);
                    }
                }
                // Only the drc_channel end tag sets status back to 0. After fdw_settings starts,
                // later entries are read as FDW or phase values, which is why top-level keys must
                // come first.
                if (jf.name.equals("START_TAG")) {
                    if (jf.value.equals("drc_channel")) {
                        status = 1;
                    } else if (jf.value.equals("fdw_settings")) {
                        status = 2;
                    } else if (jf.value.equals("excessphase")) {
                        status = 3;
                    }
                } else if (jf.name.equals("END_TAG") && jf.value.equals("drc_channel")) {
                    status = 0;
                    if (!vmm.isEmpty()) {
                        // All records of one section must share the channel of the first record; a
                        // mismatch is only asserted. The collected Vector then replaces that
                        // channel's measurement list whole.
                        Channel cLocal = ((Measurement) vmm.get(0)).channel;
                        for (Object o2 : vmm) {
                            Measurement m = (Measurement) o2;
                            boolean isLocal = m.channel == cLocal;
                            AudioUtil2.checkAssertion("35465 m=" + m
                                    + " \nm0=" + vmm.get(0), isLocal);
                        }
                        getOrCreateChannel(cLocal, true).measurements = vmm;
                        vmm = new Vector();
                    }
                    status = 0;
                }
            }
            sbErr.append("**LOOP_ENDE** ");
            // default folders without channels take the measurements of their series
            if (channels.isEmpty() && drcDirName.indexOf("DEFAULT_") > 0) {
                String base = baseDirName;
                if (base.startsWith("measurements" + FileUtils.separator)) {
                    setMeasurements(MeasurementSeries.loadSeries(c1, baseDirName.substring(("measurements" + FileUtils.separator).length())).measurements);
                    userText = userText == null ? "Default configuration" : userText;
                }
            }
            AudioUtil2.checkAssertion("93713 visibleName == null", visibleName != null);
            // Reading does not stop when these checks fail; an fStart outside 19..200 Hz is only
            // reported.
            AudioUtil2.checkAssertion("93714 fStartHz=" + drcCalc.fStart.value, drcCalc.fStart.value >= 19 && drcCalc.fStart.value <= 200);
            lastModified = lastModified == null ? "2023-01-01_000000" : lastModified;
        } catch (Exception e) {
            // On failure the log holds the section status, the directory, the entries read so far
            // and the readme summary.
            FileUtils.logError(c1, "ODC", "34752 err reading DESCRIPTION_XML status=" + status
                            + " dir=" + getDirPath(null) + " log=" + sbErr
                            + "\n\n" + toReadmeString(c1),
                    e);
        }
        // The result is decided only by whether any channel exists. A folder whose description
        // lists no measurements therefore reports false, just like one with a missing measurement.
        return !channels.isEmpty();
    }

    @Override
    public final String toString() {
        // Multi-line debugging dump of the folder's state, not a stable format.
        boolean isImported = baseDirName != null && baseDirName.indexOf(IMPORTED_DRC_KEY) >= 0;
        StringBuffer sb = new StringBuffer((isImported ? "Imported " : "")
                + "OneDrcFolder baseDirName=\"" + baseDirName + "\" drcDirName=\"" + drcDirName + "\"\n"
                + " visibleName=\"" + visibleName + "\"" + " lastmodified=\"" + lastModified + "\""
                + " showInPlayer=" + (showInPlayer == 1 ? "ALWAYS" : showInPlayer == 2 ? "NEVER" : "null") + "\n");
        if (drcCalc != null) {
            sb.append("\ndrcCalc tdMode2=1"
                    + " " + drcCalc.fStart.key + "=" + drcCalc.fStart.toDisplayString()
                    + " " + drcCalc.fEnd.key + "=" + drcCalc.fEnd.value + " " + drcCalc.magStart.key + "="
                    + drcCalc.magStart.value + " " + drcCalc.magEnd.key + "=" + drcCalc.magEnd.value
                    + " " + drcCalc.monoBassHz.key + "=" + drcCalc.monoBassHz.value + " " + drcCalc.monoTrebleHz.key + "="
                    + drcCalc.monoTrebleHz.value + "\n");
            sb.append("        allowPeak_dB=" + drcCalc.allowPeakDb + " corStrength0_1=" + drcCalc.corStrength
                    + " dDrcDelayRL_ms=" + drcCalc.delayRlMs);
        } else {
            sb.append("\ndrcCalc== null ");
        }
        // Maps decorationConf.KIND 1 to 4 to names; any other value keeps the text "null".
        String results = "null";
        if (decorationConf != null) {
            int kind = decorationConf.KIND;
            if (kind == 1) {
                results = "NEUTRAL_CONF";
            } else if (kind == 2) {
                results = "NEWLY_CREATED_CONF";
            } else if (kind == 3) {
                results = "DEFAULT_DECORATION";
            } else if (kind == 4) {
                results = "LOADED_FROME_FILE";
            }
            sb.append("\ndecorationConf typ=".concat(results));
        } else {
            sb.append("\ndecorationConf== null");
        }

        if (channels != null) {
            sb.append("\n" + channels.size() + " drcChannels:\n");
            // ss is shared by all channels. Each channel line ends with the irCache texts
            // collected so far, and a text is added only when it is not already contained.
            String ss = null;
            for (Object o : channels) {
                DrcPhaseCache dc = (DrcPhaseCache) o;
                sb.append(dc.channel.longName.concat(dc.measurements == null ? "==null"
                        : "[" + dc.measurements.size() + " Measurements] "));
                for (int i = 0; dc.measurements != null && i < dc.measurements.size(); i++) {
                    Measurement m = (Measurement) dc.measurements.get(i);
                    sb.append(" " + m.getDirBaseName());
                    String irInfo = " " + (m.irCache != null && m.irCache.slices != null ? (Object) m.irCache.slices : "waterfallData=NULL");
                    if (ss == null) {
                        ss = irInfo;
                    } else if (ss.indexOf(irInfo) < 0) {
                        ss = ss + " BUT DIFFERENT for  " + m.getDirBaseName() + ": " + irInfo;
                    }
                }
                sb.append(ss + "\n");
            }
        } else {
            sb.append("\ndrcChannels== null");
        }

        if (targetCurve != null) {
            sb.append("\ntargetCurveSPL.id=" + targetCurve.curveIdParam.value + " " + targetCurve.getPresetName() + " tcShift=" + tcShift);
        } else {
            sb.append("\ntargetCurveSPL == null");
        }
        sb.append("\ndrcFrSettings=" + frSettings + "\n");
        sb.append("\nfDWSettings=" + fdwSettings + "\n");
        // The labels follow the same pairing as the description.xml keys: "ep" shows mpAmount and
        // "mp" shows epAmount, both as percent.
        sb.append("\nPhase=" + String.format(Locale.ENGLISH, "ep=%.0f", phaseSettings.mpAmount * 100.0)
                + "%" + String.format(Locale.ENGLISH, " mp=%.0f", phaseSettings.epAmount * 100.0) + "% \n");
        sb.append("\nhashOfStatusOnHD=" + hashOfStatusOnHD + "\n isCopy=" + isCopy);
        return sb.toString();
    }

    /**
     * Runs the task with this folder temporarily pointing to the temp directory.
     *
     * @param tempdirKey directory below the temp directory
     * @param tr         the task to run
     * @param summary    caller hint for error log messages
     */
    /** runInTempDir under the name of its callers. */
    public final void runAction(String tempdirKey, DrcTask tr, String summary) {
        // Nothing more than forwarding to runInTempDir with the same arguments.
        runInTempDir(tempdirKey, tr, summary);
    }

    /** Directory of the mode; inside runInTempDir (runAction) that is the temporary one. */
    public final String getTmpPath(ConvolutionMode2 cm) {
        // Gives the same result as getDirPath; during runInTempDir that is the temporary
        // directory.
        return getDirPath(cm);
    }

    public final void runInTempDir(String tempdirKey, DrcTask tr, String summary) {
        // The real names are saved so the finally block can restore them. A nested call restores
        // its caller's temporary names, which the outer call then restores in turn.
        String oldDrcDir = drcDirName;
        String drcBase = baseDirName;
        try {
            // While the task runs, every path this folder builds lies under
            // TEMP_MEASUREMENT_DIR/tempdirKey, and any other thread reading the fields sees those
            // paths too.
            baseDirName = TEMP_MEASUREMENT_DIR;
            drcDirName = tempdirKey;
            // Exceptions from the task are logged with the caller's summary and not passed on.
            tr.run(this);
        } catch (Exception e) {
            FileUtils.logError(null, "ODC", "36375 runInTmpDir(" + tempdirKey + ") _itr defined _caller=" + summary,
                    e);
        } finally {
            // Runs on success and on failure alike, so the folder never keeps the temporary names.
            drcDirName = oldDrcDir;
            baseDirName = drcBase;
        }
    }

    /** Short plain text description of the correction for a readme. */
    public final String toReadmeString(Context ctx) {
        // On an exception the text built so far is returned and the error is logged.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("FR:" + frSettings + "\n");
            sb.append("Allow Peak: " + String.format(Locale.ENGLISH, "%.1f\n", drcCalc.allowPeakDb));
            if (targetCurve != null) {
                // Assumes getCurve returns a curve whenever targetCurve is set; a null result
                // throws into the catch.
                sb.append("Target curve: " + targetCurve.getCurve(ctx, false).name + "\n");
            }
            sb.append("\n"
                    + "Correction Strength: "
                    + String.format(Locale.ENGLISH, "%.2f\n", drcCalc.corStrength)
                    + (ctx != null ? ctx.getString(StringResourceIds.hint_FRCorrectionCorStrength) : "hint_FRCorrectionCorStrength"));
            sb.append("\n\n" + AudioUtil2.pickLocalized("Underlying measurements",
                    "Verwendete Messungen"));
            for (Object o : channels) {
                DrcPhaseCache dc = (DrcPhaseCache) o;
                sb.append("\nChannel " + dc.channel.longName + ": ");
                String serName = "";
                for (Object o0 : dc.measurements) {
                    Measurement m = (Measurement) o0;
                    // Like toHtml, prints a series name only where it changes from the previous
                    // record in the channel.
                    if (!serName.equals(m.getSeriesName(false))) {
                        serName = m.getSeriesName(false);
                        sb.append(" " + serName);
                    }
                    sb.append(" " + m.getDirBaseName());
                }
            }
            sb.append("\n\n" + AudioUtil2.pickLocalized("Phase correction: ", "Phasenkorrektur: ") + phaseSettings.describe(ctx));
            sb.append("\n" + AudioUtil2.pickLocalized("Last modification: ", "Letzte Änderung: ") + lastModified);
        } catch (Exception e) {
            FileUtils.logError(null, "ODC", "43095 toStringForReadme ", e);
        }
        return sb.toString();
    }

    /** Writes a text file with the per-frequency values of the DRC calculation. */
    public final void writeDebugFile(AppCompatActivity a, ConvolutionMode2 displayedConvolutionMode, DrcPhaseCache m, FrequencyResponse fr, DrcSettings mpEpSm3, DrcResult2 drcRu2) {
        // debugFileIndex is static and increases on every call, so each call in one process writes
        // a new file, for example "debugDRC1_<longName>.txt".
        String fn = ("debugDRC" + (debugFileIndex++) + "_") + (m.channel.longName) + ".txt";
        String subDir = getDirPath(displayedConvolutionMode);
        // The directory is passed to writeMeasurementFile without its leading "measurements" part.
        if (subDir.startsWith("measurements" + FileUtils.separator)) {
            subDir = subDir.substring(("measurements" + FileUtils.separator).length());
        }
        // Column 4 needs both rawResponse and preRingingInfo, column 5 needs tcLimitedResponse;
        // missing data prints as "undefined".
        boolean col4 = m.impulse.rawResponse != null && m.impulse.preRingingInfo != null;
        boolean col5 = m.impulse.tcLimitedResponse != null;
        StringBuffer sb = new StringBuffer("");
        sb.append("// buildType == debug " + AudioUtil2.currentFileTimestamp() + " " + fn);
        sb.append("\r\n// col 1: f[Hz]");
        sb.append("\r\n// col 2: SPL[dB] post-processed measured values: Target curve, limitations etc. involved. For DRC plus/minus must be exchanged");
        sb.append("\r\n// col 3: gaussian EP Multiplikator (0=full suppression 1=neutral)");
        sb.append("\r\n// col 4: EP Multiplikator from PreRinging-FFT (aus col 5, 6 und audabilityOfPRBeforeOpt.cost_dB= "
                + (col4 ? (Object) m.impulse.preRingingInfo.costDb : "undefined") + "). (0=full suppression 1=neutral)");
        sb.append("\r\n// col 5: Variation of preringing dB (optimization parm. related to -40.0).");
        sb.append("\r\n// col 6: FR of audible preringing.");
        sb.append("\r\n// col 7: mp (smoothed 0..1: "
                + String.format(Locale.ENGLISH, " %.2f", mpEpSm3.mpSmoothing)
                + ") ");
        sb.append("\r\n// col 8: ep (smoothed 0..1: "
                + String.format(Locale.ENGLISH, " %.2f", mpEpSm3.epSmoothing)
                + ") ");
        sb.append("\r\n// col 9: mp+ep ");
        sb.append("\r\n// col 10: mp + ep Smoothed with weights from _drcPhSettings: "
                + mpEpSm3.describe(a) + " ");
        sb.append("\r\n");

        StringBuffer sbOut = new StringBuffer(sb.toString());
        for (int i = 0; i < fr.frequenciesHz.length; i++) {
            String format;
            // Frequencies below 100 Hz get two decimals, higher ones one decimal.
            if (fr.frequenciesHz[i] < 100) {
                format = "%8.2f";
            } else {
                format = "%8.1f";
            }
            try {
                // Decimal points are replaced by commas in every value.
                sbOut.append(String.format(Locale.ENGLISH, format, fr.frequenciesHz[i]).replace(".", ",") + " ");
                String mpA4 = String.format(Locale.ENGLISH, " %.2f", fr.valueDb[i]).replace(".", ",") + " ";
                sbOut.append(mpA4);
                String mpA = drcRu2.mpFr == null ? " undefined " : String.format(Locale.ENGLISH, " %.3f", drcRu2.mpFr[i]).replace(".", ",");
                sbOut.append(mpA);
                sbOut.append(drcRu2.epFr == null ? " undefined " : String.format(Locale.ENGLISH, " %.3f", drcRu2.epFr[i]).replace(".", ","));
                sbOut.append(!col5 ? " undefined " : String.format(Locale.ENGLISH, " %.3f", m.impulse.tcLimitedResponse[i]).replace(".", ","));
                sbOut.append(" | ");
                sbOut.append(!col4 ? " undefined " : String.format(Locale.ENGLISH, " %.3f", m.impulse.rawResponse[i]).replace(".", ","));
                sbOut.append(drcRu2.mpRaw == null ? " undefined, " : String.format(Locale.ENGLISH, " %.3f", drcRu2.mpRaw[i]).replace(".", ","));
                sbOut.append(drcRu2.epRaw == null ? " undefined, " : String.format(Locale.ENGLISH, " %.3f", drcRu2.epRaw[i]).replace(".", ","));
                String mpPlusEp = (drcRu2.mpRaw == null || drcRu2.epRaw == null) ? " undefined " : String.format(Locale.ENGLISH, " %.3f", drcRu2.mpRaw[i] + drcRu2.epRaw[i]).replace(".", ",");
                sbOut.append(mpPlusEp);
                sbOut.append(String.format(Locale.ENGLISH, " %.3f", drcRu2.combinedSmoothed[i]).replace(".", ","));
            } catch (Exception e) {
                sbOut.append(" Exception ");
            }
            sbOut.append("\r\n");
        }
        FileUtils.writeMeasurementFile(a, subDir, fn, sbOut.toString());
    }

    /** Writes description.xml and remembers the hash of the stored state. */
    public final void writeDescription(Context c) {
        try {
            Vector v = toKeyValuePairs();
            // hashOfStatusOnHD is set only after the file is written, so a failed write leaves it
            // at the last stored state.
            FileUtils.writeXmlFileDom(c, getDirPath(null), "description.xml", "drc_filter", v);
            hashOfStatusOnHD = calcHash(c);
        } catch (Exception e) {
            // The failure is logged and hashOfStatusOnHD keeps its value.
            FileUtils.logError(c, "ODC", "34750 ", e);
        }
    }

    /** Picks the best matching inverse FIR file for the channels and sample rate and loads it. */
    public static SpectrumBuffer[] loadInverseFirs(Context c, boolean convolutionUnterOutputLatenz, OneDrcFolder myOneDrcFolder0,
                                                   int outputLatSr, Vector vch, ConvolutionMode2 convolutionToLoad, StringBuffer logs) {
        try {
            // Imported sets are read from the set's root directory; all others from the
            // subdirectory of the requested mode.
            boolean isImported = myOneDrcFolder0.baseDirName != null
                    && myOneDrcFolder0.baseDirName.indexOf(IMPORTED_DRC_KEY) >= 0;
            HashSet hs = isImported ? myOneDrcFolder0.getInvFirFileNames(null, c)
                    : myOneDrcFolder0.getInvFirFileNames(convolutionToLoad, c);
            ArrayList aL = new ArrayList(hs);
            if (aL.isEmpty()) {
                logs.append("no invFirFileNames isImport=" + isImported);
                return null;
            }
            // imports apply to all convolution modes
            if (isImported) {
                // With the mode cleared, dirPath below has no mode subdirectory for imported sets.
                convolutionToLoad = null;
            }
            Vector vfn = new Vector();
            new Vector();
            // Keeps the files with the most channel matches, ties included. Starting at -1 means
            // the first file is always kept, even with 0 matches.
            int maCount = -1;
            for (Object o : aL) {
                String fno = (String) o;
                Vector vCidFile = ChannelFileUtil.readChannels(c, fno);
                AudioUtil2.logIfFalse(vCidFile != null, "54785 getInvFirFileFullPath(_vCh="
                        + vch + ") vCidFile=" + vCidFile + " oneFn=" + fno, c, "ODC");
                int matches = ChannelFileUtil.countMatches(vch, vCidFile);
                // Mono and FC can always be taken from the first channel
                if (vCidFile.size() == 1 && vCidFile.get(0) == Channel.Mono || vCidFile.size() == 1 && vCidFile.get(0) == Channel.FC) {
                    matches = 1;
                }
                if (matches == maCount) {
                    vfn.add(fno);
                } else if (matches > maCount) {
                    vfn.clear();
                    vfn.add(fno);
                    maCount = matches;
                }
            }

            // prefer the requested sample rate, otherwise the highest one found
            Vector vSameSr = new Vector();
            Vector vnewer = new Vector();
            int maxSr = 0;
            for (Object o : vfn) {
                String oneFn = (String) o;
                // The sample rate is the number at the start of the file name. Example: requested
                // 48000 with candidates for 44100 and 96000 leaves none at 48000, so the 96000
                // files are used.
                int foundSr = AudioUtil2.parseLeadingInt(-1, oneFn);
                if (foundSr == outputLatSr) {
                    vSameSr.add(oneFn);
                    continue;
                }
                if (foundSr == maxSr) {
                    vnewer.add(oneFn);
                    continue;
                }
                if (foundSr > maxSr) {
                    vnewer.clear();
                    vnewer.add(oneFn);
                    maxSr = foundSr;
                }
            }
            if (vSameSr.isEmpty()) {
                vSameSr = vnewer;
            }
            String dirPath = myOneDrcFolder0.baseDirName + FileUtils.separator + myOneDrcFolder0.drcDirName
                    + (convolutionToLoad == null ? "" : FileUtils.separator + convolutionToLoad.name);
            for (Object o : vSameSr) {
                String invFirFn = (String) o;
                if (!ChannelFileUtil.channelsMatch(ChannelFileUtil.readChannels(c, invFirFn), vch)) {
                    return readInverseFir(c, convolutionUnterOutputLatenz, outputLatSr, dirPath + FileUtils.separator + invFirFn);
                }
            }
            String bestFn = null;
            int maBestCount = 0;
            // Picks the file with the most matching channels, where the first file reaching a new
            // highest count wins. It stays null when every count is 0.
            for (Object o : vSameSr) {
                String invFirFn = (String) o;
                int countMatchesOfAChannel = ChannelFileUtil.countMatches(vch, ChannelFileUtil.readChannels(c, invFirFn));
                if (countMatchesOfAChannel > maBestCount) {
                    bestFn = invFirFn;
                    maBestCount = countMatchesOfAChannel;
                }
            }
            SpectrumBuffer[] loadedFromFile = new SpectrumBuffer[vch.size()];
            // With no matching file, every requested channel gets a neutral filter.
            if (maBestCount == 0) {
                // neutral filter: a single impulse in the middle
                for (int iVch = 0; iVch < vch.size(); iVch++) {
                    // Example: outputLatSr 48000 gives 4800 samples with 1.0 at index 2400, or
                    // 9600 samples and content type 3 when convolutionUnterOutputLatenz is set.
                    int len = (convolutionUnterOutputLatenz ? 2 : 1) * outputLatSr / 10;
                    SpectrumBuffer rr = new SpectrumBuffer(len, c, outputLatSr, convolutionUnterOutputLatenz ? 3 : 2, null);
                    rr.values[len / 2] = 1.0;
                    loadedFromFile[iVch] = rr;
                }
            } else {
                SpectrumBuffer[] dpFromFile = readInverseFir(c, convolutionUnterOutputLatenz, outputLatSr, dirPath + FileUtils.separator + bestFn);
                Vector vCidFile = ChannelFileUtil.readChannels(c, bestFn);
                AudioUtil2.checkAssertion("49549 vCidFile[" + vCidFile.size() + "] aber dpFromFile[" + dpFromFile.length + "]", dpFromFile.length == vCidFile.size());
                AudioUtil2.findExtrema(dpFromFile[0].values);
                // len is the length of the file's first channel; channels the file lacks get an
                // impulse buffer of that length.
                int len = dpFromFile[0].values.length;
                for (int i = 0; i < vch.size(); i++) {
                    boolean found = false;
                    for (int idxDp = 0; idxDp < vCidFile.size(); idxDp++) {
                        // Requested channels are mapped to the file's channels by identity. If a
                        // channel appears twice in the file, the later one is used.
                        if (vCidFile.get(idxDp) == vch.get(i)) {
                            loadedFromFile[i] = dpFromFile[idxDp];
                            found = true;
                        }
                    }
                    if (!found) {
                        SpectrumBuffer rr = new SpectrumBuffer(len, c, outputLatSr, convolutionUnterOutputLatenz ? 3 : 2, null);
                        rr.values[len / 2] = 1.0;
                        loadedFromFile[i] = rr;
                    }
                }
            }
            return loadedFromFile;
        } catch (Exception e) {
            FileUtils.logError(c, "ODC", "48604 ", e);
            return null;
        }
    }

    /** Reads an inverse FIR text file, one buffer per channel, resampled to outputLatSr if needed. */
    public static SpectrumBuffer[] readInverseFir(Context c, boolean reaktionsImag, int outputLatSr, String invFirFnFull) {
        String separator = FileUtils.separator;
        // Splits the full name. Example: ".../measurements/Room/DRC_1/m/48000_x.txt" gives baseDir
        // "Room/DRC_1/m" and the file name "48000_x.txt" (held in dir).
        String dir = invFirFnFull.substring(invFirFnFull.lastIndexOf(separator) + 1);
        int measurementsIndex = invFirFnFull.indexOf("measurements" + separator);
        String baseDir = invFirFnFull.substring(
                ("measurements" + separator).length() + measurementsIndex,
                invFirFnFull.lastIndexOf(separator));

        XmlElement xe = new XmlElement("", "");
        OutputInfo outputInfo = new OutputInfo(6, (byte) 0);
        // readFirData fills outputInfo with the sample rate and channel count and returns the
        // samples interleaved: sample i of channel k is at numChannels * i + k.
        double[] invFirR00_RiRi = ConvolutionJob.readFirData(c, baseDir,
                dir, outputInfo, xe);

        // The rate at the start of the file name must equal the rate read from the data; a
        // mismatch is only asserted.
        int foundSr = AudioUtil2.parseLeadingInt(-1, new File(invFirFnFull).getName());
        AudioUtil2.checkAssertion("51675 invFirFnFull="
                + invFirFnFull + " foundSr=" + foundSr + "  OUTInfo.samplerate="
                + outputInfo.sampleRate, foundSr != -1 && foundSr == outputInfo.sampleRate);

        // Integer division: surplus samples beyond full frames are ignored and logged just below.
        int lenOneChannel = invFirR00_RiRi.length / outputInfo.numChannels;

        AudioUtil2.logIfFalse(outputInfo.numChannels * lenOneChannel == invFirR00_RiRi.length, "47855 invFir_R_R_.length="
                + invFirR00_RiRi.length + " != lenOneChannel(=" + lenOneChannel
                + ") * OUTInfo.numChannels(=" + outputInfo.numChannels + ")", c, "ODC");
        SpectrumBuffer[] result = new SpectrumBuffer[outputInfo.numChannels];

        for (int baChanVectorIndex = 0; baChanVectorIndex < outputInfo.numChannels; baChanVectorIndex++) {
            Object monitor = SpectrumBuffer.instances;
            Context appContext = ApplicationHifiApps.apsManager.appContext;
            String label = MathUtil.describeIndex(baChanVectorIndex, "readInvFir.ReOnly");
            SpectrumBuffer inverse_fir_RR = new SpectrumBuffer(lenOneChannel, appContext,
                    foundSr, 2, label);
            for (int i = 0; i < lenOneChannel; i++) {
                inverse_fir_RR.values[i] = invFirR00_RiRi[outputInfo.numChannels * i + baChanVectorIndex];
            }

            SpectrumBuffer inverse_fir_RR_Finale;
            if (foundSr != outputLatSr) {
                // linear resampling to the output sample rate
                double targetSr = outputLatSr;
                // Linear resampling by the ratio of output rate to file rate; the same loop
                // handles both higher and lower target rates.
                double ratio = targetSr / inverse_fir_RR.sampleRate;
                int length = inverse_fir_RR.values.length;
                String upsampleLabel = "upsample(" + inverse_fir_RR.label + ")";
                int type = inverse_fir_RR.contentType;
                inverse_fir_RR_Finale = new SpectrumBuffer((int) (length * ratio), c, (int) targetSr, type, upsampleLabel);
                int i = 0;
                try {
                    for (; i < inverse_fir_RR_Finale.values.length; i++) {
                        // Example with ratio 2: i = 3 gives pos 1.5, lower 1 and upper 2, so the
                        // target is 0.5 * source[1] + 0.5 * source[2]. upper is clamped to the
                        // last source index.
                        double pos = i / ratio;
                        int lower = (int) pos;
                        int upper = Math.min(lower + 1, inverse_fir_RR.values.length - 1);
                        double[] target = inverse_fir_RR_Finale.values;
                        double[] source = inverse_fir_RR.values;
                        double lowerPart = source[lower] * (upper - pos);
                        target[i] = source[upper] * (pos - lower) + lowerPart;
                    }
                } catch (Exception e) {
                    FileUtils.logError(c, "DP", "65755 upsample(" + targetSr + ") result=" + inverse_fir_RR_Finale.describe(), e);
                }
            } else {
                inverse_fir_RR_Finale = inverse_fir_RR;
            }
            // For real/imaginary output the buffer has twice the length: real values go to even
            // indices, and the odd indices are not written here.
            if (reaktionsImag) {
                int lenReIm = inverse_fir_RR_Finale.values.length * 2;
                Context appContext2 = ApplicationHifiApps.apsManager.appContext;
                String labelReIm = MathUtil.describeIndex(baChanVectorIndex, "readInvFir.ReImag");
                SpectrumBuffer description = new SpectrumBuffer(lenReIm, appContext2, outputLatSr, 3, labelReIm);
                for (int i = 0; i < inverse_fir_RR_Finale.values.length; i++) {
                    description.values[i * 2] = inverse_fir_RR_Finale.values[i];
                }
                result[baChanVectorIndex] = description;
            } else {
                result[baChanVectorIndex] = inverse_fir_RR_Finale;
            }
        }
        return result;
    }

}
