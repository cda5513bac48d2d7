/*
 * Kind 0 toggles which of the fragment's two seek bars is shown, relabels the mode button and
 * redraws the plot; any other kind shows a localized help box titled with both mode labels.
 */
package unnamed;

import android.view.View;

/**
 * Buttons of the pressure map's frequency choice: kind 0 switches between any frequency and the
 * room modes of the series (each with its own seek bar), kind 1 explains the two.
 */
public final class ModeButtonListener implements View.OnClickListener {
    public final PressureMapFragment fragment;
    public final String[] modes;
    public final int kind;

    public ModeButtonListener(PressureMapFragment fragment, String[] modes, int kind) {
        this.fragment = fragment;
        this.modes = modes;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PressureMapFragment f = fragment;
        if (kind == 0) {
            // Room modes become active only when their bar is hidden now and the fragment holds at
            // least one room mode; otherwise, including when the bar is already visible, it falls
            // back to all frequencies, so a series without modes stays on the free slider.
            boolean roomModes = f.roomModesSeekBar.getVisibility() != View.VISIBLE
                    && f.roomModes != null && !f.roomModes.isEmpty();
            f.roomModesSeekBar.setVisibility(roomModes ? View.VISIBLE : View.GONE);
            f.allFreqSeekBar.setVisibility(roomModes ? View.GONE : View.VISIBLE);
            // modes[0] labels all frequencies and modes[1] room modes, so the array needs at least
            // two entries.
            f.modeButton.setText(modes[roomModes ? 1 : 0]);
            f.updatePlot();
        } else {
            // pickLocalized chooses between the English and the German text.
            GuiUtil.showMessageBoxOnUiThread(f.activity, modes[0] + " / " + modes[1], AudioUtil2.pickLocalized(
                    "All freq.: the slider picks any frequency from 20 to 500 Hz.\nRoom modes: the slider steps through the room modes found in the measurements of the series.",
                    "Alle Freq.: der Schieber w\u00e4hlt eine beliebige Frequenz von 20 bis 500 Hz.\nRaummoden: der Schieber geht die Raummoden durch, die in den Messungen der Reihe gefunden wurden."));
        }
    }
}
