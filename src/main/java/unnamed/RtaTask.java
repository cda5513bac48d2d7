package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.calvirio.hifiapps.RealtimeActivity;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

/**
 * Kind 0, the RTA's "set of curves": every peak-hold interval the live curve is copied into a
 * grey curve that stays on the plot, the last MAX_CURVES of them, until the thread is interrupted.
 */
public final class RtaTask implements Runnable {
    static final int MAX_CURVES = 10;
    public final RealtimeActivity.RtaFragment fragment;
    public final int kind;
    int count;

    public RtaTask(RealtimeActivity.RtaFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(Math.max(100, fragment.peakHoldSetting.value));
                main.post(this::keepCurve);
            }
        } catch (InterruptedException e) {
            // the set-of-curves button was released
        }
    }

    /** Copies the live curve (main thread only) and drops the oldest kept one beyond MAX_CURVES. */
    void keepCurve() {
        if (fragment.updateThread == null || !fragment.updateThread.isAlive()) return;
        FixedSizeEditableXYSeries2 live = fragment.setOfCurvesSeries;
        if (live == null || live.size() == 0) return;
        FixedSizeEditableXYSeries2 copy = new FixedSizeEditableXYSeries2("", live.size(), "SET_OF_CURVES_" + count);
        for (int i = 0; i < live.size(); i++) {
            copy.setX(live.getX(i), i);
            copy.setY(live.getY(i), i);
        }
        XYPlotUtils.removeSeries(fragment.plot, "SET_OF_CURVES_" + (count - MAX_CURVES));
        count++;
        LineAndPointFormatter formatter = new LineAndPointFormatter(Color.argb(0x60, 0x80, 0x80, 0x80), null, null, null);
        formatter.setLegendIconEnabled(false);
        fragment.plot.addSeries(copy, formatter);
        fragment.plot.redraw();
    }
}
