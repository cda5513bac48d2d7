package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AudioUtil2;
import unnamed.BassAnalysis;
import unnamed.Channel;
import unnamed.FrequencyTable;
import unnamed.Measurement;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/**
 * Job 3: the report of the ticked measurements of a series (its title, bass table, EQ table and
 * the measurement details); with nothing ticked it asks for a selection.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsReportTest {

    @Test
    public void reportOfTickedSeries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MeasurementListTest.saveRoom(context);
        ResponseActivity activity = MeasurementListTest.startResults();
        SettingKeys empty = new SettingKeys(activity);
        assertTrue(empty.buildHtml().contains(activity.getString(StringResourceIds.please_select_at_least_1_m)));

        MeasurementListTest.tickAll(activity);
        SettingKeys settings = new SettingKeys(activity);
        String html = settings.buildHtml();
        assertEquals("report_room", settings.reportName);
        assertTrue(html.contains("<h2>" + activity.getString(StringResourceIds.results) + ": room</h2>"));
        assertTrue(html.contains("Bass range"));
        assertTrue(html.contains(activity.getString(StringResourceIds.eq_recommendations)));
        assertTrue(html.contains("FL_1") && html.contains("FR_1"));
    }

    /** A +10 dB mode at 63 Hz is the worst room mode, measured against the 1-octave trend. */
    @Test
    public void worstRoomModeOfTheBass() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MeasurementListTest.saveMeasurement(context, "LIST_room/FL_1", Channel.FL, 0, 10);
        ResponseActivity activity = MeasurementListTest.startResults();
        MeasurementListTest.tickAll(activity);
        SettingKeys settings = new SettingKeys(activity);
        assertTrue(settings.buildHtml().contains("dB at <br/>63 Hz"));
        // and the bass ripple is the raw curve's distance from its 1/8-octave smoothing
        assertTrue(((BassAnalysis) settings.reports.get("room").holder.primary).ripple < 3);
    }

    /** The EQ chart draws each measurement at its band levels: the first band's value lies within the levels measured in it. */
    @Test
    public void eqChartShowsTheBandLevelsOfAMeasurement() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Measurement m = MeasurementListTest.saveMeasurement(context, "LIST_room/FL_1", Channel.FL, 0.5);
        ResponseActivity activity = MeasurementListTest.startResults();
        MeasurementListTest.tickAll(activity);
        String html = new SettingKeys(activity).buildHtml();
        Matcher row = Pattern.compile("\\{\"avg\": \\[(-?\\d+),.*assign: \"FL_1\"").matcher(html);
        assertTrue(html, row.find());
        int shown = Integer.parseInt(row.group(1));
        double from = AudioUtil2.parseIntBeforeDots(50, (String) ApplicationHifiApps.apsManager.settings.get(SettingKeys.EQ_RANGE));
        double band = 0;
        for (int i = 0; i < 32 && band < from; i++) band = FrequencyTable.values[i];
        double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < m.getFrLength(context, Measurement.FRSMOO.WITH_FLUCTUATION); i++) {
            double f = m.getFrFreq(i, Measurement.FRSMOO.WITH_FLUCTUATION);
            if (f >= band / 1.12 && f <= band * 1.12) {
                min = Math.min(min, m.getFrValue(i, Measurement.FRSMOO.WITH_FLUCTUATION));
                max = Math.max(max, m.getFrValue(i, Measurement.FRSMOO.WITH_FLUCTUATION));
            }
        }
        assertTrue(shown + " dB at " + band + " Hz, measured " + min + " .. " + max, shown >= Math.floor(min) && shown <= Math.ceil(max));
    }

    /** Job 13: the report settings tab shows the stored limits and stores an edited one when it pauses. */
    @Test
    public void reportSettingsSavedOnPause() throws Exception {
        ResponseActivity activity = MeasurementListTest.startResults();
        activity.viewPager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        TextView maxEq = activity.findViewById(ViewIds.textViewRACONF_maxEQdB);
        assertEquals(SettingKeys.current(activity).get(SettingKeys.INPUT_GAIN), maxEq.getText().toString());
        maxEq.setText("12");
        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("12", new SettingKeys(activity).get(SettingKeys.INPUT_GAIN));
    }

    /** On the DRC page the third tab is SETTINGS, and it shows the report settings. */
    @Test
    public void drcPageSettingsTabShowsSettings() throws Exception {
        ResponseActivity activity = MeasurementListTest.startResults();
        activity.mode = "DRC_FRAGMENT_AS_CENTRAL_VIEW";
        ResponsePagerAdapter pages = new ResponsePagerAdapter(activity, activity.getSupportFragmentManager(), activity.getLifecycle());
        assertEquals("SETTINGS", pages.tabs.get(2));
        assertTrue(pages.createFragment(2) instanceof ResponseActivity.SettingsHtmlFragment);
    }
}
