/*
 * Reacts to a spinner choice in the frequency response view. For kinds 0 and 1 it stores the
 * chosen item's label in a static setting, saves the settings and redraws the plot. Any other kind
 * starts the FDW threads and returns before the save. A null item, or a view not yet created, does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Hashtable;

/**
 * Spinners of the frequency response view: 0 smoothing of the FR curves, 1 phase view (none,
 * wrapped, unwrapped, group delay), 2 the measurement whose FDW curves are drawn.
 */
public final class FrSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FrOverlayFragment fragment;
    public final int kind;

    public FrSpinnerListener(FrOverlayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LabeledItem item = (LabeledItem) parent.getItemAtPosition(position);
        if (item == null || !fragment.viewCreated) {
            return;
        }
        switch (kind) {
            case 0:
                FrOverlayFragment.frSettings.value = item.label;
                break;
            case 1:
                FrOverlayFragment.phaseSetting.value = item.label;
                // An item of rank 999 shows the switcher's second child. Any other item shows the
                // first child and turns the phase toggle on if it is off, so the phase panel is
                // visible.
                fragment.phaseSwitcher.setDisplayedChild(item.rank == 999 ? 1 : 0);
                if (item.rank != 999 && !fragment.phaseToggle.isChecked()) {
                    fragment.phaseToggle.setChecked(true);
                }
                break;
            default:
                fragment.startFdwThreads("spinnerFrOverlayFDWMeasurements", false);
                return;
        }
        // The cached values are seeded when still null, so saveSettings always gets a table to
        // write into.
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        FrOverlayFragment.saveSettings(ApplicationHifiApps.apsManager.cachedValues, false, fragment.activity);
        // The tag names the spinner that caused the redraw: kind 0 the FR type, kind 1 the phase
        // type.
        fragment.refreshFrPlot(kind == 0 ? "spinnerFrOverlayFRTyp" : "spinnerFrOverlayPHTyp", false);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
