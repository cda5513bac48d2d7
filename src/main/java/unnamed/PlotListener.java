package unnamed;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.androidplot.Plot;

/**
 * Listens to a plot's drawing. For a waterfall plot, each finished draw reports the rendering
 * time on the fragment's progress line (DelayedRedraw kind 10).
 */
public final class PlotListener implements com.androidplot.PlotListener {
    public final WaterfallFragment fragment;

    public PlotListener() {
        this(null);
    }

    public PlotListener(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeforeDraw(Plot source, Canvas canvas) {
    }

    @Override
    public void onAfterDraw(Plot source, Canvas canvas) {
        if (fragment != null) new Handler(Looper.getMainLooper()).post(new DelayedRedraw(10, this));
    }
}
