package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * kind 0: posted after the T60 view resumed, redraws once the plot is laid out. kind 1: the
 * replot after a change of the shown curves (error bars, single, average); it posts itself and
 * does nothing once a later change has set done.
 */
public final class RedrawRunnable implements Runnable {
    public final T60Fragment fragment;
    public final int kind;
    public volatile boolean done;

    public RedrawRunnable(T60Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public RedrawRunnable(Activity activity, XYPlot plot, MaterialButtonToggleGroup group, T60Fragment fragment) {
        this(fragment, 1);
        new Handler(Looper.getMainLooper()).postDelayed(this, 200);
    }

    @Override
    public final void run() {
        if (done || !fragment.isAdded() || fragment.plot == null) {
            return;
        }
        if (kind == 1) {
            fragment.redrawPlot();
        } else {
            fragment.plot.redraw();
        }
    }
}
