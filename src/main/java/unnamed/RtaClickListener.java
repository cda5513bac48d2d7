package unnamed;

import android.view.View;

import com.androidplot.xy.BoundaryMode;
import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Buttons of a realtime spectrum (RTA) frame. Kind 0 opens the frame's settings overlay, 1 closes
 * it, 2 and 5 reset the view to the stored dB range, 3 is one of the four small buttons (plus and
 * minus zoom the dB axis about its middle, up and down move it by a tenth), 4 opens the shared
 * FFT settings of the screen.
 */
public final class RtaClickListener implements View.OnClickListener {
    public final RealtimeActivity.RtaFragment fragment;
    public final int kind;

    public RtaClickListener(RealtimeActivity.RtaFragment fragment, int kind) {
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
                fragment.activity.refreshSettingsUi();
                fragment.activity.overlayLayout.setVisibility(View.VISIBLE);
                return;
            default:
                fragment.configurePlot(false);
                fragment.updateTargetCurve(-2);
        }
    }
}
