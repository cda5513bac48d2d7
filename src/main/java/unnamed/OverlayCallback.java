package unnamed;

import android.text.SpannableString;

import java.util.Hashtable;

/**
 * Callbacks of the frequency response view: the x axis label typed in the name dialog becomes the
 * plot's domain label (cancel keeps it), and a closed DRC optimisation dialog redraws the curves.
 */
public final class OverlayCallback implements NameCallback, CloseCallback {
    public final FrOverlayFragment fragment;

    public OverlayCallback(FrOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNameChosen(Hashtable names, CharSequence name, boolean cancelled) {
        if (cancelled || name == null) {
            return;
        }
        FrOverlayFragment.footerLabel = new SpannableString(name);
        if (fragment.isAdded()) {
            fragment.refreshFrPlot("buttonFrOverlayDomainLabel", false);
        }
    }

    @Override
    public final void onClose() {
        if (fragment.isAdded()) {
            fragment.refreshFrPlot("DrcOptimizeDialog closed", false);
        }
    }
}
