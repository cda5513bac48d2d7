package unnamed;

import android.widget.SeekBar;

/**
 * A ValueChangeListener whose handler is named onProgressChanged: an AdjustState can report to it.
 */
public interface StateListener extends ValueChangeListener {
    void onProgressChanged(SeekBar seekBar, double value, boolean fromUser);

    @Override
    default void onValueChanged(SeekBar seekBar, double value, boolean fromUser) {
        onProgressChanged(seekBar, value, fromUser);
    }
}
