package unnamed;

import androidx.fragment.app.Fragment;

import com.calvirio.hifiapps.ResponseActivity;

import java.io.Serializable;

/**
 * Called when the impulse response view that edits the FDW windows (kind 1) closes: the frequency
 * response view below shows the new window details and recalculates its FDW curves.
 */
public final class ConvModeCallback implements CloseListener, Serializable {
    public final int kind;

    public ConvModeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClose(ResponseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrOverlayFragment && f.isAdded()) {
                FrOverlayFragment fr = (FrOverlayFragment) f;
                FrOverlayFragment.showFdwDetails(activity, fr.fftDetailsText);
                fr.startFdwThreads("ConvModeCallback", false);
            }
        }
    }
}
