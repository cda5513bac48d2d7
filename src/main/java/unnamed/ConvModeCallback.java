/*
 * Runs when the impulse response view closes. It walks the activity's current fragments and, for
 * each added fragment whose class matches kind, rewrites the FFT window details and restarts the
 * calculation. A kind with no matching fragment does nothing.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.calvirio.hifiapps.ResponseActivity;

import java.io.Serializable;

/**
 * Called when the impulse response view that edits FFT windows closes: the view below that asked
 * for it (kind 1 frequency response FDW, 2 waterfall, 3 spectrogram) shows the new window details
 * and recalculates.
 */
public final class ConvModeCallback implements CloseListener, Serializable {
    public final int kind;

    public ConvModeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClose(ResponseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments not added to the activity are skipped, so no detached view is updated.
            if (!f.isAdded()) {
                continue;
            }
            if (kind == 1 && f instanceof FrOverlayFragment) {
                FrOverlayFragment fr = (FrOverlayFragment) f;
                FrOverlayFragment.showFdwDetails(activity, fr.fftDetailsText);
                fr.startFdwThreads("ConvModeCallback", false);
            } else if (kind == 2 && f instanceof WaterfallFragment) {
                WaterfallFragment wf = (WaterfallFragment) f;
                WaterfallFragment.showDetails(activity, wf.detailsView);
                // The waterfall and spectrogram recalculate only when a measurement is selected;
                // with none, only the details text is refreshed.
                Measurement m = ActionClickListener.selected(wf);
                if (m != null) wf.startMeasurement(m, "ConvModeCallback");
            } else if (kind == 3 && f instanceof SpectrogramFragment) {
                SpectrogramFragment sp = (SpectrogramFragment) f;
                // Spectrogram details are filled through the waterfall helper, with freshly built
                // spectrogram plot parameters.
                WaterfallFragment.fillDetails(activity, sp.fftDetailsText, SpectrogramFragment.buildPlotParams(), 4);
                Measurement m = ButtonClickListener3.selected(sp);
                if (m != null) sp.startCalculation(m, "ConvModeCallback");
            }
        }
    }
}
