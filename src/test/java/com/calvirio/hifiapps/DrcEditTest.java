/*
 * Robolectric tests of the DRC page of the response screen. openPage measures a room through
 * FirDrcManagerTest, opens its default set from the filter manager and moves the pager to page 1;
 * openEditor then opens the frequency-response overlay from that page. The tests change the phase
 * setting and save both versions under new names, and shape the target curve by simulated touches
 * (touch builds the events, lift drives the curve editor). They also store the result as a house
 * curve, pass equalizer bands back, check that the band dialog closes after the screen is
 * recreated, and import a folder of raw float filters as one set per subfolder. page and drc are
 * set by openPage and shared by the helpers and tests, and unpaid clears the bought add-on after
 * each test.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvirio.ra_meter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.androidplot.xy.XYPlot;

import unnamed.BillingConnection;
import unnamed.CalibrationData;
import unnamed.ConvolutionJob;
import unnamed.EqualizerDefDialog;
import unnamed.OutputInfo;
import unnamed.DrcResponseFragment;
import unnamed.FileUtils;
import unnamed.FrOverlayFragment;
import unnamed.MeasurementRoom;
import unnamed.OneDrcFolder;
import unnamed.PluginDataManager;
import unnamed.SaveCorrectionDlgFr;
import unnamed.ViewIds;

/**
 * Jobs 3 and 5: a set opened from the filter manager is edited in the frequency-response overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class DrcEditTest {

    /**
     * Returns the first fragment of the given type held by the activity's support fragment
     * manager, or null. Child fragments live in their own managers and are not searched.
     */
    static <T> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Set by openPage; any test that looks up fragments on page must call openPage or openEditor
     * first.
     */
    ResponseActivity page;
    DrcResponseFragment drc;

    /** Measures the room, lets the manager compute its default set and opens it as both versions on the DRC page. */
    void openPage(Context context) throws Exception {
        FirDrcManagerTest.measureRoom(context);
        page = DrcOptimizeDialogTest.openDrcPage(context, "LIST_room", DialogInterface.BUTTON_POSITIVE);
        // Switches to page 1 without smooth scrolling; the idle that follows lets the DRC fragment
        // be created before it is looked up.
        page.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        drc = fragment(page, DrcResponseFragment.class);
        assertNotNull(drc);
    }

    /** The DRC page and its Edit DRC overlay. */
    FrOverlayFragment openEditor(Context context) throws Exception {
        openPage(context);
        // lastTime is static, so without this reset a value left by an earlier test or step would
        // carry into this click.
        ResponseActivity.lastTime = 0;
        drc.getView().findViewById(ViewIds.buttonDrcCrOverlayEditDRC).performClick();
        FrOverlayFragment overlay = null;
        // The overlay appears asynchronously. The loop idles the main looper and sleeps 50 ms up
        // to 600 times, about 30 s, before the assertion gives up.
        for (int i = 0; i < 600 && (overlay = fragment(page, FrOverlayFragment.class)) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(overlay);
        return overlay;
    }

    @Test
    public void editedSetIsRecalculatedAndSavedUnderANewName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrOverlayFragment overlay = openEditor(context);
        assertTrue("the version was calculated in its temporary folder",
                FileUtils.getMeasurementFile(context, OneDrcFolder.TMP_DIR_KEY + File.separator + "DRC_0" + File.separator + "drc", "inverse_fir_48000_L+R.wav").exists());

        // job 3: minimum phase only instead of the default's full excess phase, recalculated on the plot
        overlay.getView().findViewById(ViewIds.buttonDRCOverlayFR_EP_mp).performClick();
        ShadowLooper.idleMainLooper();
        // An epAmount of 0 means no excess-phase share; it is read from drcFolders[0] because the
        // first tab was still selected at the click.
        assertEquals(0.0, PluginDataManager.drcFolders[0].phaseSettings.epAmount, 0);
        // and VERSION 2 the same way
        overlay.correctionTabs.getTabAt(1).select();
        overlay.getView().findViewById(ViewIds.buttonDRCOverlayFR_EP_mp).performClick();
        ShadowLooper.idleMainLooper();
        overlay.getView().findViewById(R.id.buttonFrOverlayClose).performClick();
        ShadowLooper.idleMainLooper();

        // save under a new name: the name checks first
        drc.getView().findViewById(ViewIds.buttonDrcCrOverlaySaveCorrection).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup dialog = (ViewGroup) fragment(page, SaveCorrectionDlgFr.class).getView();
        // opaque in day mode too, so the DRC page's text doesn't show through
        assertEquals(android.graphics.PixelFormat.OPAQUE, dialog.getBackground() == null ? 0 : dialog.getBackground().getOpacity());
        // Relies on the dialog's child order: 1 is the name field, 3 the problem text, and 4 a row
        // whose first child is the save button. A layout change breaks these casts.
        EditText name = (EditText) dialog.getChildAt(1);
        TextView problem = (TextView) dialog.getChildAt(3);
        Button save = (Button) ((ViewGroup) dialog.getChildAt(4)).getChildAt(0);
        // Three names are tried in turn. Empty gives a "Please fill in" message, the set's own
        // visibleName is refused as not overwritable, and only a new name saves.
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
        // Finds the new set by visible name among all sets the manager lists; if two share the
        // name, the last one wins.
        for (Object o : PluginDataManager.getDrcFolders2(page, false, null)) {
            if ("Evening".equals(((OneDrcFolder) o).visibleName)) saved = (OneDrcFolder) o;
        }
        assertNotNull(saved);
        assertEquals(0.0, saved.phaseSettings.epAmount, 0);
        // The saved set lives in its own drcDirName under the series folder LIST_room, and holds
        // both the filter wav and the target curve text.
        assertTrue(FileUtils.getMeasurementFile(context, "LIST_room" + File.separator + saved.drcDirName + File.separator + "drc", "inverse_fir_48000_L+R.wav").exists());
        assertTrue(FileUtils.getMeasurementFile(context, "LIST_room" + File.separator + saved.drcDirName, "targetcurve.txt").exists());

        // VERSION 2 is offered next; worked on in the temporary folder (as when made from measurements ticked on the
        // results page), it is saved into the series too, where the manager lists both
        SaveCorrectionDlgFr second = fragment(page, SaveCorrectionDlgFr.class);
        // After the first save the dialog is offered again for the second version; a null fragment
        // fails here, before second is used.
        assertEquals("Save VERSION 2 as", second == null ? null : second.title);
        // Changing the second folder's base before saving makes the save handle a version that
        // does not come from LIST_room, and still file it in the series.
        PluginDataManager.drcFolders[1].baseDirName = OneDrcFolder.TEMP_MEASUREMENT_DIR;
        ((EditText) ((ViewGroup) second.getView()).getChildAt(1)).setText("Night");
        ((ViewGroup) ((ViewGroup) second.getView()).getChildAt(4)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        String inSeries = "";
        for (Object o : PluginDataManager.getDrcFolders2(page, false, null)) {
            // Each name is followed by ";", so contains("Evening;") does not match a name that
            // merely starts with Evening.
            if (((OneDrcFolder) o).baseDirName.endsWith("LIST_room")) inSeries += ((OneDrcFolder) o).visibleName + ";";
        }
        assertTrue(inSeries, inSeries.contains("Evening;") && inSeries.contains("Night;"));
    }

    /**
     * Builds a multi-touch event from x,y pairs. Pointer i gets id i and coordinates xy[2i],
     * xy[2i+1]; an odd trailing value is ignored because n rounds down. Times and meta state are
     * zero, and precision is 1.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger picks the octave from 1 kHz, a second finger comes and goes, then the finger lifts the curve at 1.4 kHz (touching where they are drawn). */
    static void lift(FrOverlayFragment overlay, double by) {
        XYPlot plot = overlay.plot;
        // Measures and lays out the plot at 1000×600 and draws it once into a bitmap, so its
        // bounds and grid rect exist for turning curve values into screen points.
        plot.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        plot.layout(0, 0, 1000, 600);
        plot.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888))); // lays out its grid
        com.androidplot.xy.FixedSizeEditableXYSeries2 curve = overlay.curveEditor.originalSeries;
        // The goal level is the curve value at the point nearest 1400 Hz plus by; for example, -2
        // dB lifted by 6 gives 4 dB.
        double db = curve.getY(unnamed.DrcCurveEditor.findNearestIndex(1400, curve)).doubleValue() + by;
        // The 0 dB level here only fixes the height of the first finger, and the second finger
        // reuses that height.
        android.graphics.PointF at1000 = plot.getBounds().transformScreen(1000, 0, plot.getGraph().getGridRect());
        android.graphics.PointF at1400 = plot.getBounds().transformScreen(1400, db, plot.getGraph().getGridRect());
        float x1 = at1000.x, x2 = at1400.x, y0 = at1000.y, y1 = at1400.y;
        View.OnTouchListener editor = overlay.curveEditor;
        editor.onTouch(plot, touch(MotionEvent.ACTION_DOWN, x1, y0));
        // ORs pointer index 1 into the action: a second finger goes down 100 px right of the 1400
        // Hz point and lifts again, leaving one finger before the move.
        editor.onTouch(plot, touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1, y0, x2 + 100, y0));
        editor.onTouch(plot, touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x1, y0, x2 + 100, y0));
        // The remaining finger moves to the screen point of 1400 Hz at the raised level, and
        // lifting there ends the edit.
        editor.onTouch(plot, touch(MotionEvent.ACTION_MOVE, x2, y1));
        editor.onTouch(plot, touch(MotionEvent.ACTION_UP, x2, y1));
    }

    @Test
    public void targetCurveIsShapedByTouchUndoneSavedAndStoredAsHouseCurve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the curve editor saves only with the DRC/EQ/T60 addon: bought in the shop
        BillingConnection.setOwnedProductsForTest("ra_meter.eq_t60");
        Robolectric.buildActivity(BillingActivity2023.class).setup();
        for (int i = 0; i < 100 && (ApplicationHifiApps.apsManager.prefsHolder.purchaseMap == null || ApplicationHifiApps.apsManager.prefsHolder.purchaseMap.get("ra_meter.eq_t60") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        FrOverlayFragment overlay = openEditor(context);
        View root = overlay.getView();
        root.findViewById(ViewIds.buttonDRCOverlayFREditCurve).performClick();
        assertNotNull(overlay.curveEditor);
        CalibrationData before = PluginDataManager.drcFolders[0].targetCurve.getCurve(context, false);
        double at1400 = before.levelAt(1400);

        lift(overlay, 6);
        root.findViewById(ViewIds.buttonDRCOverlayFREditCurveUndo).performClick();
        // A null curveSeries after undo means no edit is in progress, so the second lift starts
        // again from the original curve.
        assertNull("undo ends the edit", overlay.curveEditor.curveSeries);
        lift(overlay, 6);
        root.findViewById(ViewIds.buttonDRCOverlayFREditCurveSave).performClick();
        ShadowLooper.idleMainLooper();
        // The saved curve is written into the temporary folder of version 1 (DRC_0), not into a
        // named set.
        File saved = FileUtils.getMeasurementFile(context, OneDrcFolder.TMP_DIR_KEY + File.separator + "DRC_0", "targetcurve.txt");
        assertTrue(saved.exists());
        CalibrationData edited = new CalibrationData("", "");
        edited.parse(new String(java.nio.file.Files.readAllBytes(saved.toPath())));
        // The curve must rise more than 3 dB at 1400 Hz while 200 Hz stays within 0.1 dB of the
        // original.
        assertTrue(edited.levelAt(1400) + " vs " + at1400, edited.levelAt(1400) > at1400 + 3);
        assertEquals(before.levelAt(200), edited.levelAt(200), 0.1);

        // store it as house curve 1 under a name
        root.findViewById(ViewIds.buttonDRCOverlayFREditCurveStoreAsHouseCurve).performClick();
        ((TextView) root.findViewById(ViewIds.editTextDRCOverlayStoreCurve)).setText("Evening curve");
        root.findViewById(ViewIds.buttonDRCOverlayStoreCurveSTORE).performClick();
        // The name is stored under house1_name, and the first entry of loadHouseCurves must carry
        // the edited level at 1400 Hz.
        assertEquals("Evening curve", context.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getString("house1_name", ""));
        CalibrationData house = (CalibrationData) MeasurementRoom.loadHouseCurves(context).get(0);
        assertEquals(edited.levelAt(1400), house.levelAt(1400), 0.1);

        // the equalizer bands typed in the band definition dialog reach the overlay's equalizer
        root.findViewById(R.id.buttonFrCrOverlayChangeEqualizer).performClick();
        ShadowLooper.idleMainLooper();
        EqualizerDefDialog bands = fragment(page, EqualizerDefDialog.class);
        // Three band lines, "100", "1k" and "10k", must come back joined as "100 | 1k | 10k".
        bands.editText.setText("100\n1k\n10k");
        bands.getView().findViewById(R.id.buttonDlgEQDefDone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("100 | 1k | 10k", overlay.equalizerDefText.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bandDefinitionRecreatedWithTheScreenClosesItself() throws Exception {
        FrOverlayFragment overlay = openEditor(RuntimeEnvironment.getApplication());
        overlay.getView().findViewById(R.id.buttonFrCrOverlayChangeEqualizer).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(fragment(page, EqualizerDefDialog.class));
        // turned, the screen is made anew with the dialog but without what opened it
        page.recreate();
        ShadowLooper.idleMainLooper();
        ResponseActivity turned = ((ActivityController<ResponseActivity>) ReflectionHelpers.getField(shadowOf(page), "controller")).get();
        // The restored band dialog has no overlay behind it, so it must have removed itself.
        assertNull(fragment(turned, EqualizerDefDialog.class));
    }

    @Test
    public void aResultDirectoryOfPcmFiltersBecomesOneSetPerSubfolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        openPage(context);
        // an external DRC program's results for this series at 48 kHz: subfolder "soft" with a left and a right filter
        File soft = new File(context.getCacheDir(), "import_me_48000_room" + File.separator + "soft");
        soft.mkdirs();
        FolderDocumentsProvider.register();
        for (String ch : new String[]{"L", "R"}) {
            String name = "rs_" + ch + "_48.0.pcm";
            // Each channel file holds 64 little-endian 32-bit floats. All are zero except index
            // 32, which is +1 for L and -1 for R.
            ByteBuffer pcm = ByteBuffer.allocate(4 * 64).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 64; i++) pcm.putFloat(i == 32 ? (ch.equals("L") ? 1f : -1f) : 0f);
            java.nio.file.Files.write(new File(soft, name).toPath(), pcm.array());
        }

        drc.getView().findViewById(ViewIds.buttonDrcCrOverlayChangeDenisSbragionImport).performClick();
        // The picker returns the parent folder import_me_48000_room; each subfolder of it, here
        // only soft, should become a set.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, FolderDocumentsProvider.picked(soft.getParentFile()));
        ShadowLooper.idleMainLooper();

        String base = "measurements" + File.separator + OneDrcFolder.IMPORTED_DRC_KEY;
        File[] sets = FileUtils.getHifiFile(context, base, "").listFiles();
        // Exactly one set folder is expected under the imported-DRC base.
        assertEquals(1, sets.length);
        OneDrcFolder set = OneDrcFolder.load(page, base, sets[0].getName(), false, "test");
        // The set is named after the series' current set plus the subfolder suffix ".soft".
        assertEquals(PluginDataManager.drcFolders[0].visibleName + ".soft", set.visibleName);
        OutputInfo info = new OutputInfo(2, (byte) 0);
        double[] lr = ConvolutionJob.readWav(context, OneDrcFolder.IMPORTED_DRC_KEY + File.separator + sets[0].getName(), "inverse_fir_48000_L+R.wav", info, null);
        assertEquals(48000, info.sampleRate);
        assertEquals(2, info.numChannels);
        // The two channels come back interleaved, so frame 32 × 2 channels gives index 64 for the
        // left sample and 65 for the right one.
        assertTrue("the left peak stays up, the right one down", lr[64] > 0.5 && lr[65] < -0.5);
    }

    @After
    public void unpaid() {
        // Clears the owned products and the static purchase map after every test, so an add-on
        // bought in one test does not unlock saving in the next.
        BillingConnection.setOwnedProductsForTest();
        if (ApplicationHifiApps.apsManager.prefsHolder.purchaseMap != null) ApplicationHifiApps.apsManager.prefsHolder.purchaseMap.clear();
    }
}
