package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringResourceIds;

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
}
