package unnamed;

import android.widget.SeekBar;

/**
 * The sliders of the impulse response view (average width, t=0 offset, filter frequencies): the
 * plot is redrawn with the new value once the user lets go or moves it.
 */
public final class SliderChangeHandler implements ValueChangeListener {
    public final ImpulseResponseFragment fragment;

    public SliderChangeHandler(ImpulseResponseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(SeekBar seekBar, double value, boolean fromUser) {
        ImpulseResponseFragment f = fragment;
        if (!fromUser || f.viewReady) {
            return;
        }
        if (f.avgSlider != null && seekBar == f.avgSlider.seekBar) {
            ImpulseResponseFragment.avgMicroSecSetting.value = (int) Math.round(value * 1000.0);
        }
        f.redrawPlot(false);
    }
}
