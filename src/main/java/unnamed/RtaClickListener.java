package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.androidplot.xy.BoundaryMode;
import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Buttons of a realtime spectrum (RTA) or spectrogram frame. Kind 0 opens the frame's settings
 * overlay, 1 closes it, 2 and 5 reset the view (RTA: the stored dB range; spectrogram: the whole
 * frequency and time range), 3 is one of the four small RTA buttons (plus and minus zoom the dB
 * axis about its middle, up and down move it by a tenth), 4 opens the shared FFT settings of the
 * screen, 6 puts a spectrogram frame's settings back to their defaults.
 */
public class RtaClickListener implements View.OnClickListener {
    public final RealtimeActivity.RtaFragment fragment;
    /** The spectrogram frame, when the buttons are a spectrogram's (fragment is then null). */
    public final RealtimeActivity.SpectrogramFragment spectrogram;
    public final int kind;

    public RtaClickListener(RealtimeActivity.RtaFragment fragment, int kind) {
        this(fragment, null, kind);
    }

    RtaClickListener(RealtimeActivity.RtaFragment fragment, RealtimeActivity.SpectrogramFragment spectrogram, int kind) {
        this.fragment = fragment;
        this.spectrogram = spectrogram;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LinearLayout overlay = spectrogram != null ? spectrogram.overlayLayout : fragment.overlayLayout;
        RealtimeActivity activity = spectrogram != null ? spectrogram.activity : fragment.activity;
        switch (kind) {
            case 0:
                overlay.setVisibility(View.VISIBLE);
                return;
            case 1:
                overlay.setVisibility(View.GONE);
                return;
            case 3: {
                double min = fragment.plot.getBounds().getMinY().doubleValue();
                double max = fragment.plot.getBounds().getMaxY().doubleValue();
                double span = max - min, mid = (max + min) / 2;
                int id = view.getId();
                if (id == ViewIds.floatingActionButtonRtRtaPlus) {
                    min = mid - span * 0.4;
                    max = mid + span * 0.4;
                } else if (id == ViewIds.floatingActionButtonRtRtaMinus) {
                    min = mid - span * 0.625;
                    max = mid + span * 0.625;
                } else {
                    double shift = (id == ViewIds.floatingActionButtonRtRtaUp ? 0.1 : -0.1) * span;
                    min += shift;
                    max += shift;
                }
                fragment.plot.setRangeBoundaries(min, max, BoundaryMode.FIXED);
                fragment.updateTargetCurve(-2);
                return;
            }
            case 4:
                activity.refreshSettingsUi();
                activity.overlayLayout.setVisibility(View.VISIBLE);
                return;
            case 6:
                spectrogram.storeSettings(1);
                spectrogram.refreshSettingsUi();
                overlay.setVisibility(View.VISIBLE);
                return;
            default:
                if (spectrogram != null) {
                    spectrogram.plot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
                    spectrogram.plot.setRangeBoundaries(0, 5, BoundaryMode.FIXED);
                    spectrogram.plot.redraw();
                    return;
                }
                fragment.configurePlot(false);
                fragment.updateTargetCurve(-2);
        }
    }
}
