package unnamed;

import android.widget.SeekBar;

/**
 * The DRC correction sliders of the frequency response view (range, levels, mono ranges, allowed
 * peak, strength, balance): the values go into the active DRC folder and its curves are redrawn.
 */
public final class ru0 implements ValueChangeListener {
    public final int kind;
    public final FrOverlayFragment fragment;
    /** Kind 16: the upload retry of the crash reporter's binder (MultiHolder). */
    public final m retry;

    public ru0(int kind, FrOverlayFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
        this.retry = null;
    }

    public ru0(int kind, m retry) {
        this.kind = kind;
        this.fragment = null;
        this.retry = retry;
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
