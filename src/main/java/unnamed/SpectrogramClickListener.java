package unnamed;

import android.view.View;

import com.androidplot.xy.BoundaryMode;
import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Buttons of a spectrogram frame. Kind 0 opens the frame's settings overlay, 1 closes it, 2 shows
 * the whole frequency and time range again, 3 opens the shared FFT settings of the screen, 4 puts
 * the frame's settings back to their defaults.
 */
public final class SpectrogramClickListener implements View.OnClickListener {
    public final RealtimeActivity.SpectrogramFragment fragment;
    public final int kind;

    public SpectrogramClickListener(RealtimeActivity.SpectrogramFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.overlayLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                fragment.overlayLayout.setVisibility(View.GONE);
                return;
            case 2:
                fragment.plot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
                fragment.plot.setRangeBoundaries(0, 5, BoundaryMode.FIXED);
                fragment.plot.redraw();
                return;
            case 3:
                fragment.activity.refreshSettingsUi();
                fragment.activity.overlayLayout.setVisibility(View.VISIBLE);
                return;
            default:
                fragment.storeSettings(1);
                fragment.refreshSettingsUi();
                fragment.overlayLayout.setVisibility(View.VISIBLE);
        }
    }
}
