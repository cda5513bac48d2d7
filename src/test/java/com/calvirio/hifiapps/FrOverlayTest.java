package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.androidplot.xy.XYSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import unnamed.FrOverlayFragment;
import unnamed.IdRes;
import unnamed.LabeledItem;
import unnamed.Measurement;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

/**
 * Job 4: the FR button of the report opens the frequency response view, which draws one curve a
 * ticked measurement, as long as that measurement's response at the chosen smoothing (1/3 octave).
 */
@RunWith(RobolectricTestRunner.class)
public class FrOverlayTest {

    @Test
    public void frViewDrawsEachTickedMeasurement() throws Exception {
        MeasurementListTest.saveRoom(RuntimeEnvironment.getApplication());
        ResponseActivity activity = MeasurementListTest.startResults();
        MeasurementListTest.tickAll(activity);
        ShowFrIrDialogClickListener listener = new ShowFrIrDialogClickListener();
        listener.activity = activity;
        View button = new View(activity);
        button.setId(IdRes.buttonTXTshowFR);
        listener.onClick(button);
        ShadowLooper.idleMainLooper();

        FrOverlayFragment fr = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrOverlayFragment) fr = (FrOverlayFragment) f;
        }
        assertNotNull(fr);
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
    }
}
