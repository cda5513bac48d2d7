/*
 * Robolectric tests that drive the results screen through its file work: importing a backed-up
 * series from a picked folder tree, exporting a series folder, exporting and mailing the HTML
 * report with its frequency-response image, and saving a legend's curves as text. Each test
 * presses a button that starts the folder picker, then calls pick to answer it with a folder under
 * outside. The checks read the written files or the latest alert dialog.
 * FrOverlayFragment.imgBase64 is static and shared between the report helper and the assertions,
 * so it is cleared before every test, and WaveletTask.active is cleared after.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.calvirio.ra_meter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.FrOverlayFragment;
import unnamed.IdRes;
import unnamed.PlotLegendDialog;
import unnamed.ResponseFragment;
import unnamed.ViewIds;

/**
 * Jobs 2, 10, 11, 12 and 15: what the results screen copies in from and out to a picked folder,
 * and the report it mails.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsExportTest {

    /**
     * The "sdcard" folder next to the app's cache directory; every pick in these tests points into
     * it, and the exported files are read back from it.
     */
    File outside;

    @Before
    public void folders() {
        // Registered before any test runs, because pick answers the picker with a result built by
        // this same provider.
        FolderDocumentsProvider.register();
        outside = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "sdcard");
        // A static image left by an earlier test in the same process would otherwise satisfy the
        // report assertions.
        FrOverlayFragment.imgBase64 = null;
    }

    @After
    public void nothingBought() {
        // Undoes the purchases that FrOverlayTest.buyInShop made, so the next test starts without
        // add-ons.
        FrOverlayTest.nothingBought();
        unnamed.WaveletTask.active = false; // stops the views' wavelet runs, which outlive the test
    }

    static Fragment tab(ResponseActivity activity, int item, Class type) {
        // Passing false turns off smooth scrolling, and idling the main looper lets the pager
        // create and attach the page's fragment before the search below.
        activity.viewPager.setCurrentItem(item, false);
        ShadowLooper.idleMainLooper();
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last match in fragment-manager order, and returns null when the
            // page made no fragment of that type.
            if (type.isInstance(f)) found = f;
        }
        return found;
    }

    /** Answers the folder picker that the screen started last with dir. */
    static void pick(Activity activity, File dir) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // This takes the pending start-for-result request off the queue, so each pick answers
        // exactly one button press. If nothing was started, the next line fails.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.getAction());
        shadow.receiveResult(started.intent, Activity.RESULT_OK, FolderDocumentsProvider.picked(dir));
        // The screen handles the result on the main looper, so the copied files and dialogs exist
        // only after this idle.
        ShadowLooper.idleMainLooper();
    }

    static String lastMessage() {
        // This throws if no alert dialog has been shown yet, so call it only after an action that
        // reports back.
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void importsSeriesFromPickedTreeWithWarnings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MeasurementListTest.saveRoom(context);
        // The room series saved just above is the source for the backup's files.
        File saved = new File(SetupPreferenceActivity.getStorageDir(context), "hifiapps/measurements/LIST_room/FL_1");
        // A backup: the series "old" with one whole measurement and one without its recording.
        File old = new File(outside, "backup/old");
        new File(old, "FL_1").mkdirs();
        new File(old, "FR_1").mkdirs();
        // FL_1 gets both all.xml and mic.wav, which makes it the complete measurement.
        for (String name : new String[] {"all.xml", "mic.wav"}) {
            Files.copy(new File(saved, name).toPath(), new File(old, "FL_1/" + name).toPath());
        }
        // FR_1 gets only all.xml, so the import is expected to warn about it.
        Files.copy(new File(saved, "all.xml").toPath(), new File(old, "FR_1/all.xml").toPath());
        Files.write(new File(old, "readme.txt").toPath(), "a loose file".getBytes()); // listed before FL_1 and FR_1 here

        ResponseActivity activity = MeasurementListTest.startResults();
        ResponseFragment select = (ResponseFragment) tab(activity, 0, ResponseFragment.class);
        select.getView().findViewById(IdRes.buttonImportZipAA).performClick();
        // The parent "backup" is picked, so "old" is found as a series inside it.
        pick(activity, new File(outside, "backup"));

        // The series arrives under its own name with the LIST_ prefix: "old" becomes LIST_old.
        File imported = new File(SetupPreferenceActivity.getStorageDir(context), "hifiapps/measurements/LIST_old");
        assertTrue(new File(imported, "FL_1/mic.wav").exists());
        assertTrue(new File(imported, "FR_1/all.xml").exists());
        // The loose file is copied as well, even though it is not a measurement.
        assertTrue(new File(imported, "readme.txt").exists());
        String message = lastMessage();
        // The summary lists each series as "name: " and names FR_1 with the expected
        // missing-recording text.
        assertTrue(message, message.contains("old: ") && message.contains("FR_1 (contains no measuerement:  mic.wav missing)"));
        // The complete FL_1 must not appear among the warnings.
        assertFalse(message, message.contains("FL_1 (contains"));
    }

    @Test
    public void exportsSeriesFolderOnce() throws Exception {
        MeasurementListTest.saveRoom(RuntimeEnvironment.getApplication());
        ResponseActivity activity = MeasurementListTest.startResults();
        // getView with no recycled view builds a fresh row for position 0, and its export button
        // starts the folder picker.
        activity.lazyAdapterAA.getView(0, null, activity.listRespAA).findViewById(R.id.buttonLRMT_export).performClick();
        pick(activity, outside);
        // A successful export titles its dialog "Export OK".
        assertEquals("Export OK", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        File series = new File(outside, "LIST_room");
        assertTrue(new File(series, "FL_1/all.xml").exists() && new File(series, "FR_1/mic.wav").exists());
        // Equal lengths show that the file was copied in full, not just created.
        assertEquals(new File(SetupPreferenceActivity.getStorageDir(activity), "hifiapps/measurements/LIST_room/FL_1/all.xml").length(),
                new File(series, "FL_1/all.xml").length());
        // A second export into the same folder overwrites nothing.
        activity.lazyAdapterAA.getView(0, null, activity.listRespAA).findViewById(R.id.buttonLRMT_export).performClick();
        // The same target folder already holds LIST_room, so the second export must refuse and
        // explain.
        pick(activity, outside);
        assertTrue(lastMessage().contains("exists yet"));
    }

    /** The FR view of the ticked series, opened from the report and closed with Done, leaves its image for the report. */
    static ResponseActivity reportWithFrImage() throws Exception {
        MeasurementListTest.saveRoom(RuntimeEnvironment.getApplication());
        // Both add-ons are bought because the tests below use export and more than one
        // measurement.
        FrOverlayTest.buyInShop("ra_meter.multiple_m", "ra_meter.export");
        ResponseActivity activity = MeasurementListTest.startResults();
        MeasurementListTest.tickAll(activity);
        FrOverlayFragment fr = ResultsViewsTest.open(activity, IdRes.buttonTXTshowFR, FrOverlayFragment.class);
        // Pressing Done in the FR view is what stores its image in FrOverlayFragment.imgBase64.
        fr.getView().findViewById(R.id.buttonDoneFR).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(FrOverlayFragment.imgBase64);
        // Page 2 of the pager is the HTML export page.
        ResponseActivity.ExportHtmlFragment export = (ResponseActivity.ExportHtmlFragment) tab(activity, 2, ResponseActivity.ExportHtmlFragment.class);
        ((CheckBox) export.getView().findViewById(IdRes.checkboxRACONF_showFR)).setChecked(true);
        return activity;
    }

    @Test
    public void exportsReportWithTickedDiagram() throws Exception {
        ResponseActivity activity = reportWithFrImage();
        Fragment export = tab(activity, 2, ResponseActivity.ExportHtmlFragment.class);
        export.getView().findViewById(IdRes.buttonTXTexport).performClick();
        pick(activity, outside);
        // The report file is named after the series, as "report_" plus "room".
        String html = read(new File(outside, "report_room.html"));
        assertTrue(html.contains(FrOverlayFragment.imgBase64));
        // The image placeholder must be replaced, not left in the page.
        assertFalse(html.contains("<!--$IMG_FR_BASE64$-->"));
    }

    /** A ticked diagram without output by the time the folder is picked: the export is not reported ok. */
    @Test
    public void reportMissingItsDiagramIsNotExportedOk() throws Exception {
        ResponseActivity activity = reportWithFrImage();
        Fragment export = tab(activity, 2, ResponseActivity.ExportHtmlFragment.class);
        export.getView().findViewById(IdRes.buttonTXTexport).performClick();
        FrOverlayFragment.imgBase64 = null; // e.g. gone with the process while the picker was open
        pick(activity, outside);
        android.app.AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // This passes when no dialog was shown, or when the shown dialog's title is not the
        // success title.
        assertTrue(shown == null || !"Export ok".equals(Shadows.shadowOf(shown).getTitle().toString()));
    }

    @Test
    public void mailsReportThroughFileProvider() throws Exception {
        ResponseActivity activity = reportWithFrImage();
        Fragment export = tab(activity, 2, ResponseActivity.ExportHtmlFragment.class);
        export.getView().findViewById(IdRes.buttonTXTmail).performClick();
        // Mailing starts a chooser directly, not a picker, so getNextStartedActivity is read
        // instead of a result request.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is shared through the app's FileProvider authority, not as a plain file
        // URI.
        assertEquals("com.calvirio.ra_meter.fileprovider", stream.getAuthority());
        // Reading through the content resolver checks that the shared URI resolves to the report
        // holding the image.
        String html = new String(activity.getContentResolver().openInputStream(stream).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains(FrOverlayFragment.imgBase64));
    }

    @Test
    public void legendExportsPlottedCurvesAsText() throws Exception {
        MeasurementListTest.saveRoom(RuntimeEnvironment.getApplication());
        FrOverlayTest.buyInShop("ra_meter.multiple_m");
        ResponseActivity activity = MeasurementListTest.startResults();
        MeasurementListTest.tickAll(activity);
        FrOverlayFragment fr = ResultsViewsTest.open(activity, IdRes.buttonTXTshowFR, FrOverlayFragment.class);
        fr.getView().findViewById(R.id.buttonFrLegend).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing the legend button sets fr.legendDialog, which the export button is read from.
        PlotLegendDialog legend = fr.legendDialog;
        legend.getView().findViewById(ViewIds.buttonExportDlgLegend).performClick();
        pick(activity, outside);
        // The written file's name ends with the measurement folder name FL_1.
        File[] files = outside.listFiles((dir, name) -> name.endsWith("FL_1"));
        assertTrue(files.length > 0);
        String text = read(files[0]);
        assertTrue(text, text.startsWith("Plot title: "));
        // Lines are CRLF-separated, and the fifth line must already be a data point with exactly
        // two space-separated fields.
        String[] point = text.split("\r\n")[4].split(" ");
        assertEquals(2, point.length);
        // parseDouble throws NumberFormatException when the first field is not a number, which
        // fails the test.
        Double.parseDouble(point[0]);
    }
}
