package unnamed;

import android.widget.SeekBar;

/**
 * The DRC correction sliders of the frequency response view (range, levels, mono ranges, allowed
 * peak, strength, balance): the values go into the active DRC folder and its curves are redrawn.
 */
public final class ru0 implements ValueChangeListener {
    public final int kind;
    public final FrOverlayFragment fragment;

    public ru0(int kind, FrOverlayFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(SeekBar seekBar, double value, boolean fromUser) {
        if (!fromUser || !fragment.viewCreated) {
            return;
        }
        FrOverlayFragment.gui2Drc(fragment);
        fragment.refreshDrcCurvesPlot("seekBarDRCOverlayFRCorrection", true);
    }
}
