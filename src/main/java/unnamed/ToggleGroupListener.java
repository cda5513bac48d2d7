package unnamed;

import android.view.View;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.ra_meter.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Hashtable;

/**
 * Toggle groups of two views. Impulse response view: 0 and 1 the linear and logarithmic curve
 * buttons (their tags hold the curve bits), 2 the window mode of the FFT window setup (WF 1,
 * CSD 2, FDW 3, free 4). Equalizer definition dialog: 0 graphic or parametric band, 1 the
 * parametric filter type (band: range in octaves, HP/LP: slope in dB/oct).
 */
public final class ToggleGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final Object owner;
    public final int kind;

    public ToggleGroupListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (owner instanceof EqualizerDefDialog) {
            showEqualizerInputs((EqualizerDefDialog) owner);
            return;
        }
        ImpulseResponseFragment f = (ImpulseResponseFragment) owner;
        if (kind == 2) {
            if (!isChecked) {
                return;
            }
            if (checkedId == IdRes.buttonIrWaterfallWF) {
                f.windowMode = 1;
            } else if (checkedId == IdRes.buttonIrWaterfallCSD) {
                f.windowMode = 2;
            } else if (checkedId == IdRes.buttonIrWaterfallFDW) {
                f.windowMode = 3;
            } else {
                f.windowMode = 4;
            }
            f.saveAndPlotWindows(true, false);
            return;
        }
        if (f.viewReady) {
            return;
        }
        f.applySelectedCurveFlags();
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        ImpulseResponseFragment.putSettings(ApplicationHifiApps.apsManager.cachedValues, false);
        f.redrawPlot(false);
    }

    /** The band type and its inputs are shown only for a parametric band. */
    public static void showEqualizerInputs(EqualizerDefDialog d) {
        boolean parametric = GuiUtil.isButtonChecked(d.graphToggle, R.id.buttonDlgEQDefParm);
        boolean band = GuiUtil.isButtonChecked(d.bandToggle, R.id.buttonOptDlgEQDefFilterTypBand);
        d.bandToggle.setVisibility(parametric ? View.VISIBLE : View.GONE);
        d.freqRangeLayout.setVisibility(parametric && band ? View.VISIBLE : View.GONE);
        d.dbOctLayout.setVisibility(parametric && !band ? View.VISIBLE : View.GONE);
    }
}
