/*
 * Maps toggle presses of a DrcMixDialog plot to a new visible time window, or, when built for an
 * ImpulseResponseFragment, to a redraw of that fragment's windows; a non-null fragment selects
 * that second use. For the dialog, a new start and width are computed from domainStart and
 * domainEnd, written back, and the plot redrawn.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The plot buttons of the mix dialog: zoom in (+) and out (-) through the visible widths in
 * seconds of widthSteps, move left or right by half the width, or centre on the play cursor.
 * Each button acts once and is released again.
 */
public final class HandlePlotListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final DrcMixDialog dialog;
    public final float[] widthSteps;
    public final float[] heightSteps;
    public final int kind;
    /** Kind 2: the FFT window overlay buttons of the impulse response view redraw the windows. */
    public final ImpulseResponseFragment fragment;

    public HandlePlotListener(ImpulseResponseFragment fragment, MaterialButtonToggleGroup group, android.view.View root, int kind) {
        this.dialog = null;
        this.widthSteps = null;
        this.heightSteps = null;
        this.fragment = fragment;
        this.kind = kind;
    }

    public HandlePlotListener(DrcMixDialog dialog, float[] widthSteps, float[] heightSteps, int kind) {
        this.fragment = null;
        this.dialog = dialog;
        this.widthSteps = widthSteps;
        this.heightSteps = heightSteps;
        this.kind = kind;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (fragment != null) {
            fragment.saveAndPlotWindows(true, true);
            return;
        }
        // Dialog buttons act only when checked; the uncheck at the end fires this again and must
        // be ignored.
        if (!isChecked) {
            return;
        }
        DrcMixDialog d = dialog;
        double width = d.domainEnd - d.domainStart;
        double start = d.domainStart;
        if (checkedId == ViewIds.buttonDrcMixPlotPlus) {
            // Takes the last step in array order below 99% of the width, else the first; steps {1,
            // 2, 5, 10} and width 10 give 5, and start moves 2.5 to keep the centre.
            double w = widthSteps[0];
            for (float step : widthSteps) {
                if (step < width * 0.99) {
                    w = step;
                }
            }
            start += (width - w) / 2;
            width = w;
        } else if (checkedId == ViewIds.buttonDrcMixPlotMinus) {
            // Looping backwards keeps the first step in array order above 101% of the width, else
            // the last; width 5 with those steps gives 10.
            double w = widthSteps[widthSteps.length - 1];
            for (int i = widthSteps.length - 1; i >= 0; i--) {
                if (widthSteps[i] > width * 1.01) {
                    w = widthSteps[i];
                }
            }
            start -= (w - width) / 2;
            width = w;
        } else if (checkedId == ViewIds.buttonDrcMixPlotLeft) {
            start -= width / 2;
        } else if (checkedId == ViewIds.buttonDrcMixPlotRight) {
            start += width / 2;
        } else if (checkedId == ViewIds.buttonDrcMixPlotToCursor && d.sampleRate > 0) {
            start = (double) d.playPosition / d.sampleRate - width / 2;
        } else {
            return;
        }
        // Clamping only the start, then adding the width, keeps the window size at the left edge.
        d.domainStart = Math.max(0.0, start);
        d.domainEnd = d.domainStart + width;
        d.zoomedIn = width < 20.0;
        d.configurePlot();
        d.drawStartEnd(false);
        d.drawCursor(false, false);
        d.drawWaveforms(null, d.zoomedIn ? 5000 : 60000);
        // The cursor button is not unchecked here; a DrcMixRunnable of kind 1 runs on the main
        // thread 200 ms later instead.
        if (checkedId == ViewIds.buttonDrcMixPlotToCursor) {
            new Handler(Looper.getMainLooper()).postDelayed(new DrcMixRunnable(d, 1), 200L);
        } else {
            group.uncheck(checkedId);
        }
    }
}
