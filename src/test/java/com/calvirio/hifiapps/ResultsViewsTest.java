package com.calvirio.hifiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.androidplot.Plot;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.calvirio.ra_meter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AudioTrackManager;
import unnamed.IdRes;
import unnamed.ImpulseResponseFragment;
import unnamed.Measurement;
import unnamed.PressureMapFragment;
import unnamed.SpectrogramFragment;
import unnamed.T60Fragment;
import unnamed.WaterfallFragment;

/**
 * Jobs 5 to 9: the report's IR, waterfall, spectrogram, T60 and room-map buttons open their views on
 * the ticked measurements of a series, each view drawing what it computes from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsViewsTest {

    @After
    public void nothingBought() {
        FrOverlayTest.nothingBought();
        unnamed.WaveletTask.active = false; // stops the views' wavelet runs, which outlive the test
    }

    /** A saved series, ticked on the results screen, with the add-ons that show all of it bought. */
    static ResponseActivity tickedRoom() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        MeasurementListTest.saveRoom(context);
        FrOverlayTest.buyInShop("ra_meter.multiple_m", "ra_meter.sp_wf");
        ResponseActivity activity = MeasurementListTest.startResults();
        // A device reports its free memory; the windowed-IR calculation stops when it is low.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        memory.totalMem = 4L << 30;
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MeasurementListTest.tickAll(activity);
        return activity;
    }

    /** Presses one of the report's view buttons and returns the view it opened. */
    static <T extends Fragment> T open(ResponseActivity activity, int buttonId, Class<T> type) {
        ResponseActivity.lastTime = 0;
        ShowFrIrDialogClickListener listener = new ShowFrIrDialogClickListener();
        listener.activity = activity;
        View button = new View(activity);
        button.setId(buttonId);
        listener.onClick(button);
        ShadowLooper.idleMainLooper();
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static List<XYSeries> series(XYPlot plot) {
        return new ArrayList<>(plot.getRegistry().getSeriesList());
    }

    /** The curve titles of the plot whose curves have more than minPoints points. */
    static List<String> titles(XYPlot plot, int minPoints) {
        List<String> titles = new ArrayList<>();
        for (XYSeries s : series(plot)) {
            if (s.size() > minPoints) titles.add(s.getTitle());
        }
        return titles;
    }

    @Test
    public void impulseResponseDrawsEachTickedMeasurement() throws Exception {
        ResponseActivity activity = tickedRoom();
        ImpulseResponseFragment ir = open(activity, IdRes.buttonTXTshowIR, ImpulseResponseFragment.class);
        assertNotNull(ir);
        // The controls act once the view's 300 ms set-up time is over. It opens in the logarithmic
        // representation with the "Max" curve: one curve a measurement, titled by its folder.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertLogMaxCurves(ir);
        double[] max = firstCurve(ir.plot);
        // "Raw" ticked and "Max" unticked: the log raw curves, not the Max ones; then linear raw curves.
        ir.logRawAvgMaxGroup.check(IdRes.buttonIrOverlayLogRaw);
        ir.logRawAvgMaxGroup.uncheck(IdRes.buttonIrOverlayLogMax);
        ShadowLooper.idleMainLooper();
        double[] raw = firstCurve(ir.plot);
        assertFalse(java.util.Arrays.equals(max, raw));
        ir.irTypeSpinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        ir.linRawAvgMaxGroup.check(IdRes.buttonIrOverlayLinRaw);
        ShadowLooper.idleMainLooper();
        assertTrue(ir.plot.getRangeTitle().getText().startsWith("Raw"));
        assertEquals(2, titles(ir.plot, 100).size());
        // back to the logarithmic ones: the log raw curve again, not the linear IR computed last
        ir.irTypeSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(raw, firstCurve(ir.plot), 0);
        // Reset to default brings back the logarithmic "Max" curves.
        ir.getView().findViewById(IdRes.buttonIrOverlayResetToDefault).performClick();
        ShadowLooper.idleMainLooper();
        assertLogMaxCurves(ir);
    }

    /** The averaged curves' label gives the averaging time and its frequency: 1 ms is 1 kHz. */
    @Test
    public void averagedCurveLabelGivesItsFrequency() {
        ImpulseResponseFragment.avgMicroSecSetting.value = 1000;
        assertTrue(ImpulseResponseFragment.buildCurveLabel(4).endsWith("1.00 ms(1.0 kHz)"));
    }

    static double[] firstCurve(XYPlot plot) {
        XYSeries s = series(plot).get(0);
        double[] y = new double[s.size()];
        for (int i = 0; i < y.length; i++) y[i] = s.getY(i).doubleValue();
        return y;
    }

    static void assertLogMaxCurves(ImpulseResponseFragment ir) {
        assertEquals(0, ir.linLogSwitcher.getDisplayedChild());
        assertTrue(ir.plot.getRangeTitle().getText().startsWith("Max"));
        assertTrue(titles(ir.plot, 100).containsAll(java.util.Arrays.asList("FL_1", "FR_1")));
    }

    @Test
    public void waterfallDrawsSlicesOfOneMeasurement() throws Exception {
        ResponseActivity activity = tickedRoom();
        WaterfallFragment wf = open(activity, IdRes.buttonTXTwaterfall, WaterfallFragment.class);
        assertNotNull(wf);
        waitFor(() -> series(wf.plot).size() > 10);
        int points = series(wf.plot).get(0).size();
        for (XYSeries s : series(wf.plot)) {
            assertEquals(points, s.size());
        }
    }

    @Test
    public void spectrogramDrawsHeatMap() throws Exception {
        ResponseActivity activity = tickedRoom();
        SpectrogramFragment sp = open(activity, IdRes.buttonTXTspectro, SpectrogramFragment.class);
        assertNotNull(sp);
        waitFor(() -> !series(sp.plot).isEmpty() && series(sp.plot).get(0).size() > 100);
        // drawn on a canvas, each of the measurement's cells is a rectangle of some size
        sp.plot.setRenderMode(Plot.RenderMode.USE_MAIN_THREAD);
        sp.plot.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        sp.plot.layout(0, 0, 800, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        sp.plot.draw(canvas);
        ShadowCanvas drawn = Shadows.shadowOf(canvas);
        int cells = 0;
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            RectF r = drawn.getDrawnRect(i).rect;
            if (r.right > r.left && r.bottom > r.top) cells++;
        }
        assertTrue("cells " + cells, cells >= series(sp.plot).get(0).size());
    }

    @Test
    public void t60PerBandOfEachMeasurement() throws Exception {
        ResponseActivity activity = tickedRoom();
        T60Fragment t60 = open(activity, IdRes.buttonTXTt60, T60Fragment.class);
        assertNotNull(t60);
        waitFor(() -> titles(t60.plot, 3).containsAll(java.util.Arrays.asList("LIST_room/FL_1", "LIST_room/FR_1")));
        for (XYSeries s : series(t60.plot)) {
            for (int i = 0; i < s.size(); i++) {
                assertTrue(s.getY(i).doubleValue() >= 0);
            }
        }
    }

    @Test
    public void pressureMapShowsPositionsAndPlaysTestTone() throws Exception {
        ResponseActivity activity = tickedRoom();
        PressureMapFragment map = open(activity, IdRes.buttonTXTroomDist, PressureMapFragment.class);
        assertNotNull(map);
        assertEquals(2, map.measurements.size());
        assertTrue(series(map.plot).size() > 1);
        Button play = map.getView().findViewById(R.id.buttonZ1OverlaySeekbarZ1PlayStop);
        play.performClick();
        assertEquals(activity.getString(R.string.stop), play.getText().toString());
        assertTrue(AudioTrackManager.getInstance().playing);
        play.performClick();
        assertEquals(activity.getString(R.string.play), play.getText().toString());
    }
}
