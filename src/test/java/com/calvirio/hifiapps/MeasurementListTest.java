package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvirio.ra_meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.Channel;
import unnamed.LogSweepGenerator;
import unnamed.IdRes;
import unnamed.Measurement;
import unnamed.MeasurementDialogFragment;
import unnamed.PluginDataManager;
import unnamed.ResponseAdapter;

/**
 * Job 1 of the results screen: a saved series is listed, opened, a measurement is ticked (checkedM
 * in its all.xml) and back returns to the series list.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementListTest {
    static final int SR = 48000;

    /** A 2 s sweep through a room (direct sound and a reflection 5 ms later), saved as the guided measurement saves it. */
    static Measurement saveMeasurement(Context context, String dir, Channel channel, double reflection) {
        return saveMeasurement(context, dir, channel, reflection, 0);
    }

    /** The same room with a mode: a peak of modeDb at 63 Hz (Q 4). */
    static Measurement saveMeasurement(Context context, String dir, Channel channel, double reflection, double modeDb) {
        double[] sweep = LogSweepGenerator.getInstance(2.0, 20, 20000, SR, context).sweepBuffer;
        int pre = (int) (0.3 * SR);
        double[] mic = new double[pre + sweep.length + 300];
        for (int i = 0; i < sweep.length; i++) {
            mic[pre + i] += 0.6 * sweep[i];
            mic[pre + 240 + i] += 0.6 * reflection * sweep[i];
        }
        double a = Math.pow(10, modeDb / 40), w = 2 * Math.PI * 63 / SR, al = Math.sin(w) / 8, c = -2 * Math.cos(w);
        double x1 = 0, x2 = 0, y1 = 0, y2 = 0;
        for (int i = 0; modeDb != 0 && i < mic.length; i++) {
            double y = ((1 + al * a) * mic[i] + c * x1 + (1 - al * a) * x2 - c * y1 - (1 - al / a) * y2) / (1 + al / a);
            x2 = x1; x1 = mic[i]; y2 = y1; y1 = mic[i] = y;
        }
        Measurement m = new Measurement(dir, channel, "#FF0000", 2.0, 20, 20000, SR);
        m.micInput = mic;
        m.checked = false; // a new measurement starts ticked; the list's tests tick it themselves
        m.ensureFrTd(1, context, "test");
        assertNull(m.writeAll(context, "test"));
        return m;
    }

    /** A series LIST_room of a left and a right measurement. */
    static void saveRoom(Context context) {
        saveMeasurement(context, "LIST_room" + File.separator + "FL_1", Channel.FL, 0.5);
        saveMeasurement(context, "LIST_room" + File.separator + "FR_1", Channel.FR, 0.3);
    }

    /** Starts the results screen as the menu does and waits for its scan of the saved measurements. */
    static ResponseActivity startResults() throws InterruptedException {
        // The app's first scan ran at start; files saved since count as stale, as after an import.
        for (int i = 0; i < 600 && ApplicationHifiApps.apsManager.refreshState == 2; i++) {
            Thread.sleep(50);
        }
        ApplicationHifiApps.apsManager.refreshState = 4;
        // Each test is a new app start, but the manager is static: forget the last test's list and DRC folders.
        ApplicationHifiApps.apsManager.recordings.clear();
        java.util.Arrays.fill(PluginDataManager.drcFolders, null);
        ResponseActivity activity = Robolectric.buildActivity(ResponseActivity.class).setup().get();
        for (int i = 0; i < 600 && ApplicationHifiApps.apsManager.refreshState != 3; i++) {
            Thread.sleep(50);
        }
        activity.viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        activity.lazyAdapterAA.refresh();
        return activity;
    }

    /** Ticks every measurement of the series as the list's check boxes do. */
    static void tickAll(ResponseActivity activity) {
        ResponseAdapter adapter = activity.lazyAdapterAA;
        adapter.getView(0, null, activity.listRespAA).performClick();
        for (int i = 0; i < adapter.getCount(); i++) {
            ((CheckBox) adapter.getView(i, null, activity.listRespAA).findViewById(R.id.checkBoxLRM)).setChecked(true);
        }
    }

    @Test
    public void seriesOpensTicksAndGoesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        saveRoom(context);
        ResponseActivity activity = startResults();
        ResponseAdapter adapter = activity.lazyAdapterAA;
        assertEquals(1, adapter.getCount());
        View seriesRow = adapter.getView(0, null, activity.listRespAA);
        assertEquals("room", ((TextView) seriesRow.findViewById(R.id.textViewLRMT_title)).getText().toString());

        seriesRow.performClick();
        assertEquals(2, adapter.getCount());
        Measurement first = (Measurement) adapter.getItem(0);
        ((CheckBox) adapter.getView(0, null, activity.listRespAA).findViewById(R.id.checkBoxLRM)).setChecked(true);
        assertTrue("checkedM read back from all.xml", new Measurement(context, first.dirName).checked);
        assertEquals(1, activity.getCheckedMeasurements("test").size());

        activity.onBackPressed();
        assertEquals("", activity.folderNav.path);
        assertEquals(1, adapter.getCount());
        assertFalse(activity.isFinishing());
    }

    /** Job 14: a measurement's edit button opens its dialog; OK writes memo, description and line colour to all.xml. */
    @Test
    public void editsMemoDescriptionAndLineColour() throws Exception {
        saveRoom(RuntimeEnvironment.getApplication());
        ResponseActivity activity = startResults();
        ResponseAdapter adapter = activity.lazyAdapterAA;
        adapter.getView(0, null, activity.listRespAA).performClick();
        Measurement first = (Measurement) adapter.getItem(0);
        adapter.getView(0, null, activity.listRespAA).findViewById(R.id.buttonLRM_edit).performClick();
        ShadowLooper.idleMainLooper();
        MeasurementDialogFragment dialog = (MeasurementDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MDlg");
        assertEquals(0xFF, dialog.colorSeekBars[0].getProgress());
        dialog.memoEdit.setText("sofa");
        dialog.descriptionEdit.setText("left seat");
        dialog.colorSeekBars[1].setProgress(0x80);
        dialog.getView().findViewById(IdRes.buttonMDlgOK).performClick();
        ShadowLooper.idleMainLooper();
        Measurement saved = new Measurement(activity, first.dirName);
        assertEquals("sofa", saved.memo);
        assertEquals("left seat", saved.description);
        assertEquals("#FF8000", saved.lineColor);
        assertTrue(((TextView) adapter.getView(0, null, activity.listRespAA).findViewById(R.id.textViewLRM_title)).getText().toString().endsWith("sofa"));
    }
}
