package unnamed;

import android.widget.SeekBar;

/**
 * Told by an AdjustState when its value changed: on release of the seek bar (fromUser true) and,
 * no faster than its repeat delay, while the seek bar is held off centre (fromUser false).
 */
public interface ValueChangeListener {
    void onValueChanged(SeekBar seekBar, double value, boolean fromUser);
}
