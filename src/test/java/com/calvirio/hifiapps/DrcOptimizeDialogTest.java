package com.calvirio.hifiapps;

import static com.calvirio.hifiapps.DrcEditTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import unnamed.Channel;
import unnamed.DrcPhaseCache;
import unnamed.DrcFolderViewHolder;
import unnamed.DrcOptimizeDialog;
import unnamed.DrcResponseFragment;
import unnamed.FileUtils;
import unnamed.FrOverlayFragment;
import unnamed.IdRes;
import unnamed.LoadLock;
import unnamed.Measurement;
import unnamed.OneDrcFolder;
import unnamed.PluginDataManager;
import unnamed.ViewIds;

/**
 * Job 8: the Optimize button of the DRC overlay opens the comparison of the two versions, which
 * calculates both and plots their corrections; the test series blends version 1 into version 2
 * and is exported through the folder picker. On the way, Edit DRC runs job 4, the test convolution of version 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DrcOptimizeDialogTest {
    @Rule
    public TemporaryFolder picked = new TemporaryFolder();

    static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A ticked L/R series (a reflection of the given level 5 ms after the direct sound) whose default
     * set opens as version 1 and version 2 "changed" (the other target curve) on the DRC page.
     */
    static ResponseActivity openDrcPage(Context context, String series, double reflection) throws Exception {
        Measurement left = MeasurementListTest.saveMeasurement(context, series + File.separator + "FL_1", Channel.FL, reflection);
        Measurement right = MeasurementListTest.saveMeasurement(context, series + File.separator + "FR_1", Channel.FR, reflection);
        left.checked = right.checked = true;
        ApplicationHifiApps.apsManager.recordings.clear();
        ApplicationHifiApps.apsManager.recordings.add(left);
        ApplicationHifiApps.apsManager.recordings.add(right);
        Arrays.fill(PluginDataManager.drcFolders, null);
        // the app's list of the measurements on storage is shared by the tests of one JVM: it gets the new series
        ApplicationHifiApps.apsManager.recordingsByName.put(left.dirName, left);
        ApplicationHifiApps.apsManager.recordingsByName.put(right.dirName, right);
        return openDrcPage(context, series, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Opening the filter manager computes the default set of the ticked series; tapping it makes
     * version 1 from it and version 2 as the dialog's button says (POSITIVE a copy, NEGATIVE
     * "changed"), and the DRC page opens.
     */
    static ResponseActivity openDrcPage(Context context, String series, int button) throws Exception {
        Robolectric.buildActivity(FirDrcManagerActivity.class).setup();
        File dir = FileUtils.getMeasurementFile(context, series, "");
        await(() -> FirDrcManagerTest.find(dir, "DRC_DEFAULT_") != null
                && new File(FirDrcManagerTest.find(dir, "DRC_DEFAULT_"), "drc" + File.separator + "drc48000_R.txt").exists(), 30);
        Thread.sleep(200);

        FirDrcManagerActivity list = Robolectric.buildActivity(FirDrcManagerActivity.class).setup().get();
        DrcFolderViewHolder row = list.filterAdapter.createViewHolder(list.filterList, 0);
        list.filterAdapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> ApplicationHifiApps.apsManager.refreshState != 2, 30);
        ApplicationHifiApps.apsManager.refreshState = 4;
        ResponseActivity page = Robolectric.buildActivity(ResponseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> ApplicationHifiApps.apsManager.refreshState == 3, 30);
        return page;
    }

    /** Left unloaded, the app's list of measurements on storage takes the next test's series as they are. */
    @After
    public void forgetMeasurementList() {
        ApplicationHifiApps.apsManager.recordingsByName.clear();
    }

    @Test
    public void bothVersionsAreCalculatedPlottedAndTheirTestSeriesExported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResponseActivity activity = openDrcPage(context, "LIST_opt", 0.5);
        DrcResponseFragment page = fragment(activity, DrcResponseFragment.class);
        ResponseActivity.lastTime = 0;
        page.getView().findViewById(ViewIds.buttonDrcCrOverlayEditDRC).performClick();
        await(() -> fragment(activity, FrOverlayFragment.class) != null && fragment(activity, FrOverlayFragment.class).getView() != null, 30);
        FrOverlayFragment overlay = fragment(activity, FrOverlayFragment.class);
        // Edit DRC ran version 1's test convolution: each channel's recording (mic.wav) convolved with
        // its filter gives a measurement with FR and IR, flatter than the room's, and the bursts
        // before and after the filter are written beside it
        OneDrcFolder v1 = PluginDataManager.drcFolders[0];
        for (DrcPhaseCache channel : v1.channels) {
            Measurement room = channel.measurements.get(0);
            Measurement conv = (Measurement) ((Vector) v1.drcBursts.get(channel.channel)).get(0);
            assertTrue(FileUtils.getMeasurementFile(context, conv.dirName, "impulse_response.wav").length() > 0);
            assertTrue(spread(conv.frPerOctDb) < spread(room.frPerOctDb));
            File testconv = FileUtils.getMeasurementFile(context, conv.dirName, "").getParentFile().getParentFile();
            assertTrue(new File(testconv, "burst_resp_0_" + room.getIndex() + ".wav").length() > 0);
            assertTrue(new File(testconv, "br_after_inv_fir_0_" + room.getIndex() + ".wav").length() > 0);
        }
        DrcOptimizeDialog dialog;
        // Run Optimization pressed before the versions' pre-ringing is calculated (held back here) says so
        synchronized (LoadLock.class) {
            overlay.getView().findViewById(ViewIds.buttonDRCOverlayFR_Optimize).performClick();
            ShadowLooper.idleMainLooper();
            dialog = fragment(activity, DrcOptimizeDialog.class);
            assertNotNull(dialog);
            dialog.getView().findViewById(IdRes.buttonOptOverlayRunOptimization).performClick();
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("No preringing calculated"));
        }

        // version 1 in DRC_0, then version 2 in DRC_1: FR and TD correction of each channel
        Set<String> tags = new HashSet<>();
        await(() -> dialog.plot.getRegistry().size() == 8, 60);
        for (Object s : dialog.plot.getRegistry().getSeriesList()) {
            tags.add(XYPlotUtils.getTag((XYSeries) s) + " " + ((XYSeries) s).getTitle());
        }
        assertEquals(new HashSet<>(Arrays.asList(
                "TAG_DRC_TEST_SERIES_FR_0 " + Channel.FL.longName, "TAG_DRC_TEST_SERIES_FR_0 " + Channel.FR.longName,
                "TAG_DRC_TEST_SERIES_TD_0 " + Channel.FL.longName, "TAG_DRC_TEST_SERIES_TD_0 " + Channel.FR.longName,
                "TAG_DRC_TEST_SERIES_FR_1 " + Channel.FL.longName, "TAG_DRC_TEST_SERIES_FR_1 " + Channel.FR.longName,
                "TAG_DRC_TEST_SERIES_TD_1 " + Channel.FL.longName, "TAG_DRC_TEST_SERIES_TD_1 " + Channel.FR.longName)), tags);

        // what the optimisation run needs: each version's pre-ringing, measured from its written filter
        for (OneDrcFolder v : PluginDataManager.drcFolders) assertNotNull(v.channels.get(0).impulse.preRingingInfo);

        // the test series: version 1, one blend, version 2
        assertTrue(dialog.runTestSeriesButton.isEnabled());
        dialog.stepsCountBar.setProgress(0);
        dialog.runTestSeriesButton.performClick();
        File xml = FileUtils.getHifiFile(context, OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.xml");
        await(() -> text(xml).endsWith("</series>\n"), 120);
        String html = text(FileUtils.getHifiFile(context, OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.htm"));
        assertTrue(html.contains("<h3>VERSION 1</h3>") && html.contains("<h3>Cycle 2 ") && html.contains("<h3>VERSION 2</h3>"));

        // export into the picked folder
        FolderDocumentsProvider.register();
        dialog.exportButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, FolderDocumentsProvider.picked(new File(picked.getRoot(), "music")));
        File[] out = new File(picked.getRoot(), "music").listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().startsWith("drc_testseries_"));
        Set<String> names = new HashSet<>(Arrays.asList(out[0].list()));
        assertTrue(names.toString(), names.containsAll(Arrays.asList("readme.txt", "series.htm", "series.xml")));
    }

    @Test
    public void optimizeRunsItsCyclesOnARoomWhoseFiltersPreRing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the reflection is stronger than the direct sound: the room is not minimum phase, its filters pre-ring
        ResponseActivity activity = openDrcPage(context, "LIST_preringing", 1.2);
        fragment(activity, DrcResponseFragment.class).getView().findViewById(ViewIds.buttonDrcCrOverlayEditDRC).performClick();
        await(() -> fragment(activity, FrOverlayFragment.class) != null && fragment(activity, FrOverlayFragment.class).getView() != null, 30);
        fragment(activity, FrOverlayFragment.class).getView().findViewById(ViewIds.buttonDRCOverlayFR_Optimize).performClick();
        ShadowLooper.idleMainLooper();
        DrcOptimizeDialog dialog = fragment(activity, DrcOptimizeDialog.class);
        await(() -> dialog.plot.getRegistry().size() == 8, 60);

        dialog.getView().findViewById(IdRes.buttonOptOverlayVersion1).performClick();
        // worked on in the temporary folder (made from measurements ticked on the results page), it is optimised all the same
        PluginDataManager.drcFolders[0].baseDirName = OneDrcFolder.TEMP_MEASUREMENT_DIR;
        dialog.getView().findViewById(IdRes.buttonOptOverlayRunOptimization).performClick();
        File htm = FileUtils.getHifiFile(context, OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.htm");
        File xml = FileUtils.getHifiFile(context, OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.xml");
        await(() -> text(htm).contains("CYCLETITLE 3 ") || text(xml).endsWith("</series>\n"), 600);
        assertTrue(text(htm).contains("CYCLETITLE 3 "));
        // started from the pre-ringing analysis, the optimised cycles score differently from cycle 1
        assertTrue(Pattern.compile("cynr\">\\d+<.*?\"num sum\">([^<]*)<").matcher(text(htm)).results().map(r -> r.group(1)).distinct().count() > 1);
        // stopped on the progress dialog, the best cycle so far is written into the series (not the temporary folder) as a set of its own
        dialog.seriesSettings.dialog.findViewById(ViewIds.linearLayoutDlgPO).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(xml).endsWith("</series>\n"), 300);
        assertTrue(text(xml).endsWith("<stop>by user</stop>\n</series>\n"));
        File[] sets = FileUtils.getMeasurementFile(context, "LIST_preringing", "").listFiles();
        assertTrue(Arrays.stream(sets).anyMatch(f -> f.getName().endsWith(".opt.1") && new File(f, "drc" + File.separator + "inverse_fir_48000_L+R.wav").exists()));
        // and its filter is not the one of the default set it started from
        File start = new File(FirDrcManagerTest.find(sets[0].getParentFile(), "DRC_DEFAULT_"), "drc" + File.separator + "inverse_fir_48000_L+R.wav");
        File opt = new File(Arrays.stream(sets).filter(f -> f.getName().endsWith(".opt.1")).findFirst().get(), "drc" + File.separator + "inverse_fir_48000_L+R.wav");
        assertFalse(Arrays.equals(Files.readAllBytes(start.toPath()), Files.readAllBytes(opt.toPath())));
    }

    @Test
    public void optimizingOneVersionWithItsExcessPhaseModulationOffAsksForAnother() throws Exception {
        ResponseActivity activity = openDrcPage(RuntimeEnvironment.getApplication(), "LIST_epoff", 0.5);
        fragment(activity, DrcResponseFragment.class).getView().findViewById(ViewIds.buttonDrcCrOverlayEditDRC).performClick();
        await(() -> fragment(activity, FrOverlayFragment.class) != null && fragment(activity, FrOverlayFragment.class).getView() != null, 30);
        DrcOptimizeDialog dialog;
        // the pre-ringing is held back: with the modulation off, its checks do not apply
        synchronized (LoadLock.class) {
            fragment(activity, FrOverlayFragment.class).getView().findViewById(ViewIds.buttonDRCOverlayFR_Optimize).performClick();
            ShadowLooper.idleMainLooper();
            dialog = fragment(activity, DrcOptimizeDialog.class);
            dialog.getView().findViewById(IdRes.buttonOptOverlayVersion1).performClick();
            dialog.epModulationBar.setProgress(dialog.epModulationBar.getMin());
            dialog.getView().findViewById(IdRes.buttonOptOverlayRunOptimization).performClick();
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            assertTrue(message, message.contains("Please select either") && !message.contains("No preringing"));
        }
        await(() -> dialog.plot.getRegistry().size() == 8, 60);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theComparisonMadeAnewWithItsTurnedScreenRunsItsTestSeries() throws Exception {
        ResponseActivity activity = openDrcPage(RuntimeEnvironment.getApplication(), "LIST_turn", 0.5);
        fragment(activity, DrcResponseFragment.class).getView().findViewById(ViewIds.buttonDrcCrOverlayEditDRC).performClick();
        await(() -> fragment(activity, FrOverlayFragment.class) != null && fragment(activity, FrOverlayFragment.class).getView() != null, 30);
        fragment(activity, FrOverlayFragment.class).getView().findViewById(ViewIds.buttonDRCOverlayFR_Optimize).performClick();
        ShadowLooper.idleMainLooper();
        // turned, the screen is made anew with the comparison, which calculates both versions again
        activity.recreate();
        ShadowLooper.idleMainLooper();
        ResponseActivity turned = ((ActivityController<ResponseActivity>) ReflectionHelpers.getField(shadowOf(activity), "controller")).get();
        DrcOptimizeDialog dialog = fragment(turned, DrcOptimizeDialog.class);
        await(() -> dialog.plot.getRegistry().size() == 8, 60);
        dialog.stepsCountBar.setProgress(0);
        dialog.runTestSeriesButton.performClick();
        File xml = FileUtils.getHifiFile(turned, OneDrcFolder.TEMP_MEASUREMENT_DIR, "series.xml");
        await(() -> text(xml).endsWith("</series>\n"), 120);
        assertTrue(text(xml).endsWith("</series>\n"));
    }

    /** The standard deviation of a frequency response in dB. */
    static double spread(double[] db) {
        double mean = Arrays.stream(db).average().getAsDouble();
        return Math.sqrt(Arrays.stream(db).map(d -> (d - mean) * (d - mean)).average().getAsDouble());
    }

    static String text(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (Exception e) {
            return "";
        }
    }
}
