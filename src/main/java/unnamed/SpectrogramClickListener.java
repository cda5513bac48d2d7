package unnamed;

import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Buttons of a spectrogram frame, served by RtaClickListener. Kind 0 opens the frame's settings
 * overlay, 1 closes it, 2 shows the whole frequency and time range again, 3 opens the shared FFT
 * settings of the screen, 4 puts the frame's settings back to their defaults.
 */
public final class SpectrogramClickListener extends RtaClickListener {
    public SpectrogramClickListener(RealtimeActivity.SpectrogramFragment fragment, int kind) {
        super(null, fragment, new int[] {0, 1, 2, 4, 6}[kind]);
    }
}
