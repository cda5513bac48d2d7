package com.calvirio.hifiapps;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvirio.ra_meter.R;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.AudioUtil2;
import unnamed.FileUtils;
import unnamed.FrOverlayFragment;
import unnamed.ImpulseResponseFragment;
import unnamed.IdRes;
import unnamed.Measurement;
import unnamed.MeasurementRoom;
import unnamed.MeasurementSeries;
import unnamed.MeasurementSeriesReport;
import unnamed.MultiHolder;
import unnamed.PressureMapFragment;
import unnamed.RoomRecommendations;
import unnamed.SpectrogramFragment;
import unnamed.StringResourceIds;
import unnamed.T60Fragment;
import unnamed.ViewIds;
import unnamed.WaterfallFragment;
import unnamed.XmlElement;

/**
 * The results report and its settings: the values of the report settings tab ("lo...hi" ranges,
 * grade limits "10,20,30" or "10...40", absorber lists), kept in this table and in the session's
 * cachedValues, stored in the config file; buildHtml builds the report of the checked measurements,
 * one MeasurementSeriesReport a series. The static helpers report screens and actions to the log.
 */
public class SettingKeys extends Hashtable {

    public static final String appDirName = "hifiapps";
    /** Sub folder of the app folder holding the config files; null is the app folder itself. */
    public static final String configDir = null;
    public static final String PACKAGE_NAME = "com.calvirio.ra_meter";
    public static final String CONFIG_FILE = "ra_report_settings.xml";

    // Range settings "lo...hi" (rows of the settings tab).
    public static final String BASS_RANGE = "minMaxRoomModeHz";
    public static final String DISTANCE_RANGE = "minMaxRoomModeMs";
    public static final String FLOOR_BOUNCE_RANGE = "minMaxFloorBounceHz";
    public static final String FLOOR_BOUNCE_MS_RANGE = "minMaxFloorBounceMs";
    public static final String FREQ_LIMITS = "minMaxWallReflectionHz";
    public static final String FREQUENCY_RANGE = FREQ_LIMITS;
    public static final String WALL_REFLECTION_MS_RANGE = "minMaxWallReflectionMs";
    public static final String FREQ_RANGE = "minMaxChannelEqHz";
    public static final String LEV_FREQUENCY_RANGE = FREQ_RANGE;
    public static final String CHANNEL_EQ_MS_RANGE = "minMaxChannelEqMs";
    public static final String KEY_T60_GOAL_RANGE = "minMaxPreferredReverberationMs";
    public static final String STAGE_FREQUENCY_RANGE = KEY_T60_GOAL_RANGE;
    public static final String KEY_IR_LEVEL_RANGE = "t60startEndDB";
    public static final String LEV_LEVEL_RANGE = KEY_IR_LEVEL_RANGE;
    public static final String EDT_LEVEL_RANGE = "EDTstartEndDB";
    public static final String DEPTH_RANGE = "DirectSoundStartEndMs";
    public static final String POINT_COUNT = "InDirectSoundEndMs";
    public static final String SINGLE_REFLECTION = "SingleReflectionDB";
    public static final String EQ_RANGE = "minMaxEQHz";
    public static final String INPUT_GAIN = "maxEQdB";
    public static final String KEY_ABSORBER_FREQS = "criteriaPorousAbsorberHz";
    public static final String POROUS_ABSORBER_FREQUENCIES = KEY_ABSORBER_FREQS;
    public static final String KEY_ABSORBER_THICKNESS = "criteriaPorousAbsorberCm";
    public static final String POROUS_ABSORBER_LEVELS = KEY_ABSORBER_THICKNESS;
    public static final String RESONANCE_ABSORBER_FWHM = "criteriaResonanceAbsorberFWHM";

    // Grade limits (rows of the grades chapter), named by the ratings that use them.
    public static final String GRADE_NAMES = "gradeNames";
    public static final String ROOM_MODE_RATING = "RoomModeAvgDB";
    public static final String MODE_COLORS = "RoomModePeakDB";
    public static final String DEVIATION_COLORS = "BassSeatToSeatAvgDB";
    public static final String RIPPLE_RATING = "BassRippleAvgDB";
    public static final String RIPPLE_COLORS = RIPPLE_RATING;
    public static final String FLOOR_BOUNCE_RATING = "FloorBounceDB";
    public static final String PLACEMENT_RATING = "WallReflectionDB";
    public static final String DEVIATION_RATING = "frDeviationDB";
    public static final String CHANNEL_EQUALITY_RATING = "channelEqDB";
    public static final String SUMMARY_KEY = CHANNEL_EQUALITY_RATING;
    public static final String DIRECT_SOUND_NOTE = "IRSmoothnessDB";

    public static final String REFLECTION_SHORT_TEXT = "EBU";
    public static final String REFLECTION_RATIO_TEXT = "Tech. 3276";
    public static final String ADDON_SHOP = "shop";

    /** Setting keys, their defaults (from the settings help texts) and the views of the settings tab. */
    public static final String[] KEYS = { BASS_RANGE, DISTANCE_RANGE, FLOOR_BOUNCE_RANGE, FLOOR_BOUNCE_MS_RANGE,
            FREQ_LIMITS, WALL_REFLECTION_MS_RANGE, FREQ_RANGE, CHANNEL_EQ_MS_RANGE, KEY_T60_GOAL_RANGE,
            KEY_IR_LEVEL_RANGE, EDT_LEVEL_RANGE, DEPTH_RANGE, POINT_COUNT, SINGLE_REFLECTION, EQ_RANGE, INPUT_GAIN,
            KEY_ABSORBER_FREQS, KEY_ABSORBER_THICKNESS, RESONANCE_ABSORBER_FWHM, GRADE_NAMES, ROOM_MODE_RATING,
            MODE_COLORS, DEVIATION_COLORS, RIPPLE_RATING, FLOOR_BOUNCE_RATING, PLACEMENT_RATING, DEVIATION_RATING,
            CHANNEL_EQUALITY_RATING, DIRECT_SOUND_NOTE };
    public static final String[] DEFAULTS = { "30...180", "40...120", "80...220", "0...10",
            "80...220", "0...10", "220...3000", "0...50", "300...800",
            "-5...-30", "-2...-15", "5...80", "1500", "10", "50...4000", "20",
            "140,200,500,1200,2500,7000,20000", "15,10,5,3,2,1,1", "1", "A B C D E", "3,6,9,12",
            "5,10,15,20", "2,4,6,8", "2,4,6,8", "3,6,9,12", "3,6,9,12", "2,4,6,8",
            "1,2,3,4", "10,20,30,40" };
    public static final int[] VIEWS = { ViewIds.textViewRACONF_minMaxRoomModeHz, ViewIds.textViewRACONF_minMaxRoomModeMs,
            ViewIds.textViewRACONF_minMaxFloorBounceHz, ViewIds.textViewRACONF_minMaxFloorBounceMs,
            ViewIds.textViewRACONF_minMaxWallReflectionHz, ViewIds.textViewRACONF_minMaxWallReflectionMs,
            ViewIds.textViewRACONF_minMaxChannelEqHz, ViewIds.textViewRACONF_minMaxChannelEqMs,
            ViewIds.textViewRACONF_minMaxPreferredReverberationMs, ViewIds.textViewRACONF_t60startEndDB,
            IdRes.textViewRACONF_EDTstartEndDB, IdRes.textViewRACONF_DirectSoundStartEndMs,
            IdRes.textViewRACONF_InDirectSoundEndMs, ViewIds.textViewRACONF_SingleReflectionDB,
            ViewIds.textViewRACONF_minMaxEQHz, ViewIds.textViewRACONF_maxEQdB,
            ViewIds.editTextRACONF_criteriaPorousAbsorberHz, ViewIds.editTextRACONF_criteriaPorousAbsorberCm,
            ViewIds.editTextRACONF_criteriaResonanceAbsorberFWHM, ViewIds.editTextRACONF_gradeNames,
            IdRes.textViewRACONF_RoomModeAvgDB, ViewIds.textViewRACONF_RoomModePeakDB,
            IdRes.textViewRACONF_BassSeatToSeatAvgDB, IdRes.textViewRACONF_BassRippleAvgDB,
            IdRes.textViewRACONF_FloorBounceDB, ViewIds.textViewRACONF_WallReflectionDB,
            ViewIds.textViewRACONF_frDeviationDB, ViewIds.textViewRACONF_channelEqDB,
            IdRes.textViewRACONF_IRSmoothnessDB };

    public transient ResponseActivity activity;
    public transient Context context;
    /** The checked measurements of the last buildHtml, and their reports by series name. */
    public Vector measurements = new Vector();
    public LinkedHashMap<String, MeasurementSeriesReport> reports = new LinkedHashMap<>();
    /** The checked measurements by measuring position (MeasurementRoom.groupByKey mode 4). */
    public LinkedHashMap peaks = new LinkedHashMap();
    /** Names of the series in the report ("Kitchen_Living"); the exported file is reportName.html. */
    public String measurementName = "measurement";
    public String reportName = "report";

    public SettingKeys(ResponseActivity activity) {
        this.activity = activity;
        this.context = activity;
        load(activity, this);
    }

    /** Fills the table with the defaults, then the stored values; cachedValues gets them too. */
    public static void load(Context ctx, Hashtable into) {
        for (int i = 0; i < KEYS.length; i++) {
            into.put(KEYS[i], DEFAULTS[i]);
        }
        Vector<XmlElement> stored = new Vector<>();
        FileUtils.loadXmlToList(ctx, configDir, CONFIG_FILE, stored);
        for (XmlElement e : stored) {
            if (e.value != null && into.containsKey(e.name)) {
                into.put(e.name, e.value);
            }
        }
        cache(into);
    }

    public static void cache(Map values) {
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = seed();
        }
        ApplicationHifiApps.apsManager.cachedValues.putAll(values);
    }

    /** A new table of the views' settings: each view writes its defaults, as its "Reset to default" does. */
    public static Hashtable seed() {
        Hashtable h = new Hashtable();
        FrOverlayFragment.saveSettings(h, true, null);
        ImpulseResponseFragment.putSettings(h, true);
        SpectrogramFragment.putPresetValues(h, true);
        WaterfallFragment.putSettings(h, true);
        T60Fragment.putPlotSettings(h, true);
        PressureMapFragment.saveSettings(h, true);
        return h;
    }

    /** The session's settings, loaded when no report was built yet. */
    public static Hashtable current(Context ctx) {
        Hashtable s = ApplicationHifiApps.apsManager.settings;
        if (s == null) {
            s = new Hashtable();
            load(ctx, s);
        }
        return s;
    }

    /** Shows the settings in the settings tab. */
    public static void bindView(View root) {
        Hashtable s = current(root.getContext());
        for (int i = 0; i < KEYS.length; i++) {
            TextView tv = (TextView) root.findViewById(VIEWS[i]);
            if (tv != null) {
                tv.setText((String) s.get(KEYS[i]));
            }
        }
    }

    /** Takes the texts of the settings tab (an empty text gives the default) and stores them. */
    public static void saveFromView(Context ctx, View root, String reason) {
        if (root == null) {
            return;
        }
        Hashtable s = current(ctx);
        Vector<XmlElement> elements = new Vector<>();
        for (int i = 0; i < KEYS.length; i++) {
            TextView tv = (TextView) root.findViewById(VIEWS[i]);
            String value = tv == null ? null : tv.getText().toString().trim();
            s.put(KEYS[i], value == null || value.isEmpty() ? DEFAULTS[i] : value);
            elements.add(new XmlElement(KEYS[i], (String) s.get(KEYS[i])));
        }
        cache(s);
        FileUtils.writeXmlFile(ctx, configDir, CONFIG_FILE, "root", elements);
        FileUtils.logSetting(ctx, true, "SettingKeys", 1, "saved " + reason);
    }

    /** A dialog of the settings tab changed a row (grades "Done"): the tab is stored. */
    public static void handleButton(Context ctx, View root, String buttonId) {
        log(ctx, null, buttonId);
        saveFromView(ctx, root, buttonId);
    }

    /** The HTML report of the checked measurements, grouped by series. */
    public String buildHtml() {
        measurements = activity.getCheckedMeasurements("SettingKeys.buildHtml");
        reports = new LinkedHashMap<>();
        LinkedHashMap<String, Vector<Measurement>> groups = new LinkedHashMap<>();
        collectDetails(activity, measurements, groups);
        peaks = MeasurementRoom.groupByKey(activity, measurements, 4);
        StringBuilder names = new StringBuilder();
        for (Map.Entry<String, Vector<Measurement>> e : groups.entrySet()) {
            String rawName = e.getValue().get(0).getSeriesName(true);
            MeasurementSeriesReport report = new MeasurementSeriesReport(e.getValue(), rawName, e.getKey(),
                    MeasurementSeries.loadSeries(activity, rawName), activity);
            try {
                report.buildPairs();
                report.buildReport(this, true);
            } catch (Exception ex) {
                FileUtils.logError(activity, "ResponseActivityHtml", "41190 " + rawName, ex);
            }
            reports.put(e.getKey(), report);
            names.append(names.length() == 0 ? "" : "_").append(e.getKey());
        }
        measurementName = names.length() == 0 ? "measurement" : names.toString();
        reportName = "report_" + measurementName;

        StringBuilder h = new StringBuilder();
        if (measurements.isEmpty()) {
            h.append("<p>").append(activity.getString(StringResourceIds.please_select_at_least_1_m)).append("</p>\n");
        } else {
            h.append("<h2>").append(activity.getString(StringResourceIds.results)).append(": ")
                    .append(measurementName).append("</h2>\n");
            // The bass table: one row per series and "All" over every checked measurement.
            try {
                MeasurementSeriesReport all = new MeasurementSeriesReport(measurements, "LIST_" + measurementName,
                        AudioUtil2.pickLocalized("All", "Alle"), null, activity);
                all.entries = reports;
                all.buildPairs();
                all.buildReport(this, true);
                MultiHolder tables = new MultiHolder(all.holder.primary, all, this, 18);
                h.append(MultiHolder.buildEvaluationTable(AudioUtil2.pickLocalized("Bass range", "Bassbereich"), tables));
                // The EQ table: drawFR (defined before the table's own calls) picks the group's data
                // and draws it with drawEqBars of the template.
                h.append("<script>\nfunction drawFR(_rowId, _withoutEq) {\n  let dB = null;\n")
                        .append(MultiHolder.buildDbScript(tables, all, 1))
                        .append("  drawEqBars(_rowId, dB, _withoutEq);\n}\n</script>\n");
                h.append(MultiHolder.buildEqualizerTable(tables, all, activity.getString(StringResourceIds.eq_recommendations), 1));
            } catch (Exception ex) {
                FileUtils.logError(activity, "ResponseActivityHtml", "41191 ", ex);
            }
            h.append(RoomRecommendations.getSpeakerDistanceText(this)).append("<br/>\n");
            h.append(RoomRecommendations.getChannelEquality(this)).append("<br/>\n");
            h.append(RoomRecommendations.getFloorBounceText(this)).append("<br/>\n");
            h.append(RoomRecommendations.getLevStageSuggestions(this)).append("<br/>\n");
            h.append(RoomRecommendations.getFullReport(this));
            // The diagrams with their settings; on export each tag becomes the image of the view
            // (ResponseActivity.TxtFragment.collectExportEntries).
            h.append("\n<!--$IMG_FR_BASE64$-->\n").append(FrOverlayFragment.settingsHtml()).append("<br/>\n");
            h.append("\n<!--$IMG_IR_BASE64$-->\n").append(ImpulseResponseFragment.buildReportTable()).append("<br/>\n");
            h.append("\n<!--$IMG_T60_BASE64$-->\n").append(T60Fragment.buildDetailsTable()).append("<br/>\n");
            h.append("\n<!--$IMG_WF_BASE64$-->\n").append(WaterfallFragment.buildSettingsTable()).append("<br/>\n");
            h.append("\n<!--$IMG_SP_BASE64$-->\n").append(SpectrogramFragment.buildDetailsHtml()).append("<br/>\n");
            h.append("\n<!--$IMG_ROOM_BASE64$-->\n").append(PressureMapFragment.buildHtmlTable()).append("<br/>\n");
            h.append("<h3>").append(AudioUtil2.pickLocalized("Measurements", "Messungen")).append("</h3>\n");
            h.append(buildDetailsHtml(activity, groups, true));
        }
        String template = FileUtils.readRawResource(activity, R.raw.htmlzzresult_sp_setup);
        int body = template == null ? -1 : template.indexOf("</body>");
        if (body < 0) {
            return "<html><body>" + h + "</body></html>";
        }
        return template.substring(0, body) + h + template.substring(body);
    }

    /** Groups the measurements by their series name, in list order. */
    public static void collectDetails(Context ctx, Vector<Measurement> list, LinkedHashMap<String, Vector<Measurement>> groups) {
        for (Measurement m : list) {
            String name = m.getSeriesName(false);
            Vector<Measurement> group = groups.get(name);
            if (group == null) {
                groups.put(name, group = new Vector<>());
            }
            group.add(m);
        }
    }

    /** One table a group: each measurement's name, channel and description (memo only with ra_meter). */
    public static String buildDetailsHtml(Context ctx, LinkedHashMap<String, Vector<Measurement>> groups, boolean withMemo) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Vector<Measurement>> e : groups.entrySet()) {
            sb.append("<table class=\"table\"><thead><tr><th colspan=\"2\">").append(e.getKey()).append("</th></tr></thead><tbody>\n");
            for (Measurement m : e.getValue()) {
                sb.append("<tr><td>").append(m.getDirBaseName()).append("</td><td>")
                        .append(m.summary(ctx).replace("\n", "<br/>"));
                if (withMemo && m.memo != null && !m.memo.isEmpty()) {
                    sb.append("<br/>").append(m.memo);
                }
                sb.append("</td></tr>\n");
            }
            sb.append("</tbody></table><br/>\n");
        }
        return sb.toString();
    }

    public static void update(Context ctx, String screen) {
        trackScreen(ctx, screen);
    }

    public static void trackScreen(Context ctx, String screen) {
        FileUtils.logSetting(ctx, true, "Screen", 2, screen);
    }

    public static void trackEvent(Context ctx, View view, String event) {
        log(ctx, view, event);
    }

    public static void log(Context ctx, View view, String event) {
        if (view != null) {
            FileUtils.logViewSetting(ctx, view, event);
        } else {
            FileUtils.logSetting(ctx, true, "Action", 1, event);
        }
    }

    /** Reports the use of a feature to the tracker and the log. */
    public static void countUsage(Context ctx, String feature) {
        FileUtils.logSetting(ctx, true, "Usage", 3, feature);
    }

    /** Reports that the actions named by the pattern ("buttonX*") are done with, to the tracker and the log. */
    public static void clearMatching(Context ctx, View view, String pattern) {
        log(ctx, view, "done " + pattern);
    }
}
