package unnamed;

import androidx.fragment.app.Fragment;

import com.calvirio.hifiapps.ResponseActivity;

/**
 * Closing of an overlay opened from the DRC page (0 the DRC editor, 1 the bursts): the page shows
 * the settings of the active version again.
 */
public final class DrcStepOptions implements CloseListener {
    public final int kind;

    public DrcStepOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClose(ResponseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrcResponseFragment && f.isAdded()) {
                ((DrcResponseFragment) f).getDrcSettings2GUI("DrcStepOptions.onClose " + kind);
            }
        }
    }
}
