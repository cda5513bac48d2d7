package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calvirio.ra_meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import unnamed.Channel;
import unnamed.DrcFolderViewHolder;
import unnamed.DrcResponseFragment;
import unnamed.FileUtils;
import unnamed.FrOverlayFragment;
import unnamed.Measurement;
import unnamed.OneDrcFolder;
import unnamed.PluginDataManager;
import unnamed.SaveCorrectionDlgFr;
import unnamed.ViewIds;

/**
 * Jobs 3 and 5: a set opened from the filter manager is edited in the frequency-response overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class DrcEditTest {

    static <T> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void editedSetIsRecomputed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Measurement left = MeasurementListTest.saveMeasurement(context, "LIST_room" + File.separator + "FL_1", Channel.FL, 0.5);
        Measurement right = MeasurementListTest.saveMeasurement(context, "LIST_room" + File.separator + "FR_1", Channel.FR, 0.3);
        left.checked = right.checked = true;
        ApplicationHifiApps.apsManager.recordings.clear();
        ApplicationHifiApps.apsManager.recordings.add(left);
        ApplicationHifiApps.apsManager.recordings.add(right);
        Arrays.fill(PluginDataManager.drcFolders, null);
        // opening the manager computes the default set of the series in the background
        Robolectric.buildActivity(FirDrcManagerActivity.class).setup();
        File series = FileUtils.getMeasurementFile(context, "LIST_room", "");
        for (int i = 0; i < 600 && (FirDrcManagerTest.find(series, "DRC_DEFAULT_") == null
                || !new File(FirDrcManagerTest.find(series, "DRC_DEFAULT_"), "drc" + File.separator + "drc48000_R.txt").exists()); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        FirDrcManagerActivity manager = Robolectric.buildActivity(FirDrcManagerActivity.class).setup().get();
        DrcFolderViewHolder row = manager.filterAdapter.createViewHolder(manager.filterList, 0);
        manager.filterAdapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(manager).getNextStartedActivity();

        for (int i = 0; i < 600 && ApplicationHifiApps.apsManager.refreshState == 2; i++) Thread.sleep(50);
        ApplicationHifiApps.apsManager.refreshState = 4;
        ResponseActivity page = Robolectric.buildActivity(ResponseActivity.class, open).setup().get();
        for (int i = 0; i < 600 && ApplicationHifiApps.apsManager.refreshState != 3; i++) Thread.sleep(50);
        page.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        DrcResponseFragment drc = fragment(page, DrcResponseFragment.class);
        assertNotNull(drc);
        ResponseActivity.lastTime = 0;
        drc.getView().findViewById(ViewIds.buttonDrcCrOverlayEditDRC).performClick();
        FrOverlayFragment overlay = null;
        for (int i = 0; i < 600 && (overlay = fragment(page, FrOverlayFragment.class)) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(overlay);
        assertTrue("the version was calculated in its temporary folder",
                FileUtils.getMeasurementFile(context, OneDrcFolder.TMP_DIR_KEY + File.separator + "DRC_0" + File.separator + "drc", "inverse_fir_48000_L+R.wav").exists());

        // job 3: minimum phase only instead of the default's full excess phase, recalculated on the plot
        overlay.getView().findViewById(ViewIds.buttonDRCOverlayFR_EP_mp).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0.0, PluginDataManager.drcFolders[0].phaseSettings.epAmount, 0);
        overlay.getView().findViewById(R.id.buttonFrOverlayClose).performClick();
        ShadowLooper.idleMainLooper();

        // save under a new name: the name checks first
        drc.getView().findViewById(ViewIds.buttonDrcCrOverlaySaveCorrection).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup dialog = (ViewGroup) fragment(page, SaveCorrectionDlgFr.class).getView();
        EditText name = (EditText) dialog.getChildAt(1);
        TextView problem = (TextView) dialog.getChildAt(3);
        Button save = (Button) ((ViewGroup) dialog.getChildAt(4)).getChildAt(0);
        name.setText("");
        save.performClick();
        assertTrue(problem.getText().toString(), problem.getText().toString().startsWith("Please fill in"));
        name.setText(PluginDataManager.drcFolders[0].visibleName);
        save.performClick();
        assertTrue(problem.getText().toString(), problem.getText().toString().contains("cannot be overwritten"));
        name.setText("Evening");
        save.performClick();
        ShadowLooper.idleMainLooper();
        OneDrcFolder saved = null;
        for (Object o : PluginDataManager.getDrcFolders2(page, false, null)) {
            if ("Evening".equals(((OneDrcFolder) o).visibleName)) saved = (OneDrcFolder) o;
        }
        assertNotNull(saved);
        assertEquals(0.0, saved.phaseSettings.epAmount, 0);
        assertTrue(FileUtils.getMeasurementFile(context, "LIST_room" + File.separator + saved.drcDirName + File.separator + "drc", "inverse_fir_48000_L+R.wav").exists());
    }
}
