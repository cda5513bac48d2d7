package unnamed;

import android.widget.SeekBar;

/** The room volume slider of the T60 view: the norm tolerance curves follow it. */
public final class RoomSizeListener implements ValueChangeListener {
    public final T60Fragment fragment;

    public RoomSizeListener(T60Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(SeekBar seekBar, double value, boolean fromUser) {
        T60Fragment.normRoomM3.value = (int) Math.round(value);
        if (fragment.viewCreated) {
            fragment.addNormCurves();
            fragment.plot.redraw();
        }
    }
}
