/*
 * Click handler whose effect depends on its mode and on whether an FrOverlayFragment is attached.
 * Without a fragment it only sets the overlay's visibility. With a fragment, mode 0 alternates the
 * overlay background and flips the fragment's overlayToggled flag, which is shared with other
 * listeners on the same fragment. Mode 1 hides the overlay and logs the close. Any other mode
 * dismisses an open legend dialog, resets each collected series' line colour and then shows the
 * overlay.
 */
package unnamed;
import com.calvirio.hifiapps.guihelper.PlotFormatters;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.DialogFragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.androidplot.xy.LineAndPointFormatter;
import com.calvirio.hifiapps.SettingKeys;

import java.util.Vector;

public final class OverlayClickListener implements View.OnClickListener {
    public final int mode;
    public final FrOverlayFragment plot;
    public final LinearLayout overlay;

    public OverlayClickListener(FrOverlayFragment plot, LinearLayout overlay, int mode) {
        this.mode = mode;
        this.plot = plot;
        this.overlay = overlay;
    }

    /** Without a plot (bursts view): mode 0 hides the overlay, any other mode shows it. */
    public OverlayClickListener(LinearLayout overlay, int mode) {
        this(null, overlay, mode);
    }

    @Override
    public final void onClick(View v) {
        // A null plot, which the two-argument constructor always passes, skips every branch below
        // that reads fragment state.
        if (this.plot == null) {
            this.overlay.setVisibility(this.mode == 0 ? View.GONE : View.VISIBLE);
            return;
        }
        boolean isCvPlayer;
        OverlayClickListener listener;
        FrOverlayFragment frOv;
        switch(this.mode) {
            case 0:
                isCvPlayer = FrOverlayFragment.isCvPlayer;
                listener = this;
                // The colour is picked from the flag before it flips. A true flag gives the
                // transparent overlay colour and a false one gives ap_transparent, so successive
                // clicks alternate between the two.
                listener.overlay.setBackground(new ColorDrawable(listener.plot.activity.getColor(listener.plot.overlayToggled ? R.color.colorHifiAppsTransparentOverlay : R.color.ap_transparent)));
                listener.plot.overlayToggled = !listener.plot.overlayToggled;
                return;
            case 1:
                isCvPlayer = FrOverlayFragment.isCvPlayer;
                listener = this;
                listener.overlay.setVisibility(View.GONE);
                SettingKeys.log(listener.plot.activity, null, "buttonFrOverlayClose");
                return;
            default:
                LinearLayout overlay1;
                frOv = this.plot;
                DialogFragment child = frOv.legendDialog;
                // Dismisses the legend only when the dialog exists and is added, so a never-shown
                // or already-removed dialog is left alone.
                if (child != null && child.isAdded()) frOv.legendDialog.dismissInternal(false, false);
                Vector<LineAndPointFormatter> vec = frOv.collectFormatters(true, false);
                // Restore each series' original line colour
                for(LineAndPointFormatter f : vec) {
                    // A formatter with no stored original colour gets 0, which in Android's ARGB
                    // colours is fully transparent. A stored 0xFFFF0000 comes back as opaque red.
                    int originalLineColor = PlotFormatters.whatever(f).get("KEY_ORIGINAL_LINECOLOR") == null
                            ? 0 : (Integer) PlotFormatters.whatever(f).get("KEY_ORIGINAL_LINECOLOR");
                    f.getLinePaint().setColor(originalLineColor);
                }
                overlay1 = this.overlay;
                // The overlay is shown only after every line colour has been reset.
                overlay1.setVisibility(View.VISIBLE);
        }
    }
}
