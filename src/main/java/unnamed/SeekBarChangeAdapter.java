package unnamed;

import android.widget.SeekBar;

/**
 * A seek bar listener that acts only on progress changes; touches start and stop nothing.
 */
public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
