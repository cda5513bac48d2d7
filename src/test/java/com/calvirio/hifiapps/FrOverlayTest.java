package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.androidplot.xy.XYSeries;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.HashMap;

import unnamed.BillingConnection;
import unnamed.FileUtils;
import unnamed.FrOverlayFragment;
import unnamed.IdRes;
import unnamed.LabeledItem;
import unnamed.Measurement;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

/**
 * Job 4: the FR button of the report opens the frequency response view, which draws one curve a
 * ticked measurement, as long as that measurement's response at the chosen smoothing (1/3 octave).
 * More than one curve a position is the "multiple measurements" add-on: the store lists it as bought
 * and the shop screen's purchase query hands it to the licence checker.
 */
@RunWith(RobolectricTestRunner.class)
public class FrOverlayTest {

    /** Opens the shop as the menu does, with the store listing products as bought, and waits for its purchase query. */
    static void buyInShop(String... productIds) throws InterruptedException {
        BillingConnection.setOwnedProductsForTest(productIds);
        Robolectric.buildActivity(com.calvirio.hifiapps.BillingActivity2023.class).setup();
        for (int i = 0; i < 200 && ApplicationHifiApps.apsManager.prefsHolder.purchaseMap.size() < productIds.length; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void storeForgetsPurchases() {
        nothingBought();
    }

    static void nothingBought() {
        BillingConnection.setOwnedProductsForTest();
        ApplicationHifiApps.apsManager.prefsHolder.purchaseMap.clear();
    }

    @Test
    public void frViewDrawsEachTickedMeasurement() throws Exception {
        MeasurementListTest.saveRoom(RuntimeEnvironment.getApplication());
        buyInShop("ra_meter.multiple_m");
        ResponseActivity activity = MeasurementListTest.startResults();
        MeasurementListTest.tickAll(activity);
        java.util.Arrays.fill(unnamed.PluginDataManager.drcFolders, null); // as right after a measurement: no DRC versions yet
        ShowFrIrDialogClickListener listener = new ShowFrIrDialogClickListener();
        listener.activity = activity;
        View button = new View(activity);
        button.setId(IdRes.buttonTXTshowFR);
        long logged = FileUtils.logFile == null ? 0 : FileUtils.logFile.length();
        listener.onClick(button);
        ShadowLooper.idleMainLooper();
        byte[] log = Files.readAllBytes(FileUtils.logFile.toPath());
        // Each refresh of the opened view runs to its end (it logs RAF 96367 when one throws).
        assertFalse(new String(log, (int) logged, log.length - (int) logged).contains("96367"));

        FrOverlayFragment fr = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrOverlayFragment) fr = (FrOverlayFragment) f;
        }
        assertNotNull(fr);
        // First use: the report creates the settings table, which the view reads when it resumes.
        ApplicationHifiApps.apsManager.cachedValues = null;
        new SettingKeys(activity);
        fr.loadSettings();
        Measurement.FRSMOO mode = Measurement.FRSMOO.OCT_3;
        for (int i = 0; i < fr.frTypeSpinner.getCount(); i++) {
            if (((LabeledItem) fr.frTypeSpinner.getItemAtPosition(i)).rank == mode.code) fr.frTypeSpinner.setSelection(i);
        }
        ShadowLooper.idleMainLooper();
        HashMap<String, Integer> sizes = new HashMap<>();
        for (XYSeries s : fr.plot.getRegistry().getSeriesList()) {
            if ("seriesFR_1".equals(XYPlotUtils.getTag(s))) sizes.put(s.getTitle(), s.size());
        }
        assertEquals(2, fr.measurements.size());
        for (Object o : fr.measurements) {
            Measurement m = (Measurement) o;
            assertTrue(m.getDirBaseName(), sizes.containsKey(m.getDirBaseName()));
            assertEquals((Integer) m.getFrLength(activity, mode), sizes.get(m.getDirBaseName()));
        }
        assertTrue(new SettingKeys(activity).buildHtml().contains("Frequency Response"));
    }
}
