package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import unnamed.CalibrationData;
import unnamed.Channel;
import unnamed.ConvolutionJob;
import unnamed.DrcFolderViewHolder;
import unnamed.DrcPhaseCache;
import unnamed.FileUtils;
import unnamed.Measurement;
import unnamed.OneDrcFolder;
import unnamed.OutputInfo;
import unnamed.PluginDataManager;
import unnamed.ViewIds;
import unnamed.XmlElement;

/**
 * Jobs 1 and 2 of the filter manager: the new-DRC button computes the default set and the strong,
 * energy and smile examples from the ticked measurements of one series; the list shows them and
 * the strong set's inverse filter flattens the room's comb filter towards the target curve.
 */
@RunWith(RobolectricTestRunner.class)
public class FirDrcManagerTest {

    static File find(File dir, String prefix) {
        for (File f : dir.listFiles()) {
            if (f.getName().startsWith(prefix)) return f;
        }
        return null;
    }

    /** Level [dB] of the transfer function of h at f. */
    public static double levelDb(double[] h, double f, int sr) {
        double re = 0, im = 0;
        for (int n = 0; n < h.length; n++) {
            re += h[n] * Math.cos(2 * Math.PI * f * n / sr);
            im -= h[n] * Math.sin(2 * Math.PI * f * n / sr);
        }
        return 10 * Math.log10(re * re + im * im);
    }

    /** Spread (standard deviation, dB) of the response relative to the target, 100 Hz..2 kHz. */
    static double spreadDb(double[] room, double[] fir, CalibrationData target, int sr) {
        int count = 0;
        double sum = 0, sum2 = 0;
        for (double f = 100; f <= 2000; f *= Math.pow(2, 1 / 48.0)) {
            double d = levelDb(room, f, sr) + (fir == null ? 0 : levelDb(fir, f, sr)) - target.levelAt(f);
            sum += d;
            sum2 += d * d;
            count++;
        }
        return Math.sqrt(sum2 / count - (sum / count) * (sum / count));
    }

    /** A left and a right measurement of series LIST_room, ticked in the app's list; no versions chosen. */
    static Measurement measureRoom(Context context) {
        Measurement left = MeasurementListTest.saveMeasurement(context, "LIST_room" + File.separator + "FL_1", Channel.FL, 0.5);
        Measurement right = MeasurementListTest.saveMeasurement(context, "LIST_room" + File.separator + "FR_1", Channel.FR, 0.5);
        left.checked = right.checked = true;
        ApplicationHifiApps.apsManager.recordings.clear();
        ApplicationHifiApps.apsManager.recordings.add(left);
        ApplicationHifiApps.apsManager.recordings.add(right);
        Arrays.fill(PluginDataManager.drcFolders, null);
        return left;
    }

    @Test
    public void deletingADefaultSetCanBeAnsweredNo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        measureRoom(context);
        Robolectric.buildActivity(FirDrcManagerActivity.class).setup();
        File series = FileUtils.getMeasurementFile(context, "LIST_room", "");
        DrcOptimizeDialogTest.await(() -> find(series, "DRC_DEFAULT_") != null
                && new File(find(series, "DRC_DEFAULT_"), "drc" + File.separator + "drc48000_R.txt").exists(), 30);
        FirDrcManagerActivity list = Robolectric.buildActivity(FirDrcManagerActivity.class).setup().get();
        DrcFolderViewHolder row = list.filterAdapter.createViewHolder(list.filterList, 0);
        list.filterAdapter.bindViewHolder(row, 1);
        row.delete.performClick();
        // no other set uses the series: the dialog asks, and No keeps the set
        Button no = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, no.getVisibility());
        no.performClick();
        assertNotNull(find(series, "DRC_DEFAULT_"));
    }

    @Test
    public void newDrcFromTheTickedSeriesIsWrittenListedAndFlattensTheRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Measurement left = measureRoom(context);
        // a second ticked series: the dialog unchecks it, and no set uses it
        Measurement other = MeasurementListTest.saveMeasurement(context, "LIST_other" + File.separator + "FL_1", Channel.FL, 0.9);
        other.checked = true;
        ApplicationHifiApps.apsManager.recordings.add(other);

        FirDrcManagerActivity manager = Robolectric.buildActivity(FirDrcManagerActivity.class).setup().get();
        File series = FileUtils.getMeasurementFile(context, "LIST_room", "");
        // the manager makes the series' missing defaults in the background; the room's is deleted, so option 2 writes it
        for (int i = 0; i < 300 && manager.filters.size() < 3; i++) Thread.sleep(50);
        FileUtils.deleteHifiDir(context, "measurements" + File.separator + "LIST_room" + File.separator + find(series, "DRC_DEFAULT_").getName());
        manager.newDrcButton.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 2, 2); // with the examples
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && (find(series, "DRC_SMILE_") == null
                || !new File(find(series, "DRC_SMILE_"), "drc" + File.separator + "drc48000_R.txt").exists()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        for (String set : new String[]{"DRC_DEFAULT_", "DRC_STRONG_", "DRC_ENERGY_", "DRC_SMILE_"}) {
            File dir = find(series, set);
            assertNotNull(set, dir);
            assertTrue(set, new File(dir, "description.xml").exists());
            assertTrue(set, new File(dir, "drc" + File.separator + "inverse_fir_48000_L+R.wav").exists());
            assertTrue(set, new File(dir, "drc" + File.separator + "drc48000_L.txt").exists());
        }
        // the default written opens as version 1 on the DRC page, with its target curve and strength
        assertEquals("DRC_FRAGMENT_AS_CENTRAL_VIEW", shadowOf(manager).getNextStartedActivity().getStringExtra("RA_MODE"));
        assertEquals(5, PluginDataManager.drcFolders[0].targetCurve.curveIdParam.value);
        assertEquals(0.0, PluginDataManager.drcFolders[0].drcCalc.corStrength, 0);

        // the strong set: the room's comb filter (reflection 5 ms later at half level) is flattened
        OneDrcFolder strong = OneDrcFolder.load(manager, "measurements" + File.separator + "LIST_room", find(series, "DRC_STRONG_").getName(), false, "test");
        for (DrcPhaseCache channel : strong.channels) assertEquals(1, channel.measurements.size());
        OutputInfo info = new OutputInfo(2, (byte) 0);
        double[] firs = ConvolutionJob.readWav(context, "LIST_room" + File.separator + find(series, "DRC_STRONG_").getName() + File.separator + "drc",
                "inverse_fir_48000_L+R.wav", info, new XmlElement("", ""));
        assertEquals(48000, info.sampleRate);
        double[] firLeft = new double[firs.length / 2];
        for (int i = 0; i < firLeft.length; i++) firLeft[i] = firs[2 * i];
        double[] room = ConvolutionJob.readWav(context, left.dirName, "impulse_response.wav", null, null);
        CalibrationData target = strong.targetCurve.getCurve(context, false);
        double before = spreadDb(room, null, target, 48000);
        double after = spreadDb(room, firLeft, target, 48000);
        assertTrue("before " + before + " after " + after, after < before / 3);

        // option 1 where the series has no default: it is made, opened as version 1 on the DRC page, version 2 with the other target curve
        FileUtils.deleteHifiDir(context, "measurements" + File.separator + "LIST_room" + File.separator + find(series, "DRC_DEFAULT_").getName());
        Arrays.fill(PluginDataManager.drcFolders, null);
        shadowOf(manager).clearNextStartedActivities();
        manager.newDrcButton.performClick();
        choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && PluginDataManager.drcFolders[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("DRC_FRAGMENT_AS_CENTRAL_VIEW", shadowOf(manager).getNextStartedActivity().getStringExtra("RA_MODE"));
        assertEquals(5, PluginDataManager.drcFolders[0].targetCurve.curveIdParam.value);
        assertEquals(4, PluginDataManager.drcFolders[1].targetCurve.curveIdParam.value);
        Arrays.fill(PluginDataManager.drcFolders, null);

        // the list: the no-convolution set, the four new ones and the other series' default, a row shows the set's name
        FirDrcManagerActivity list = Robolectric.buildActivity(FirDrcManagerActivity.class).setup().get();
        assertEquals(6, list.filters.size());
        DrcFolderViewHolder row = list.filterAdapter.createViewHolder(list.filterList, 0);
        list.filterAdapter.bindViewHolder(row, 1);
        assertEquals(((OneDrcFolder) list.filters.get(1)).visibleName, row.name.getText().toString());
        // tapping a set with no version chosen yet asks how the two versions are made; copy opens the DRC page
        row.itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(PluginDataManager.drcFolders[0]);
        assertNotNull(PluginDataManager.drcFolders[1]);
        assertEquals(ResponseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // import opens the import screen, close ends the manager
        list.findViewById(ViewIds.buttonFDMImport).performClick();
        assertEquals(FirDrcImportActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(ViewIds.buttonFDMClose).performClick();
        assertTrue(list.isFinishing());

        // each option where the series has its default: the default opens as version 1 on the DRC page
        for (int option = 0; option < 3; option++) {
            shadowOf(manager).clearNextStartedActivities();
            manager.newDrcButton.performClick();
            choice = (AlertDialog) ShadowDialog.getLatestDialog();
            choice.getListView().performItemClick(null, option, option);
            choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 600 && shadowOf(manager).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("DRC_FRAGMENT_AS_CENTRAL_VIEW", shadowOf(manager).getNextStartedActivity().getStringExtra("RA_MODE"));
            assertEquals(find(series, "DRC_DEFAULT_").getName(), PluginDataManager.drcFolders[0].drcDirName);
        }
    }
}
