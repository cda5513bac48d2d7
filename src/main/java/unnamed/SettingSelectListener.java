/*
 * Handles a spectrogram spinner choice by writing the chosen item's rank or label into a static
 * setting and storing all presets in the app's cached values. Depending on the spinner, it then
 * either recalculates the selected measurement or redraws the plot.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Hashtable;

/**
 * Spinners of the spectrogram: 0 wavelets per octave (recalculates), 1 colour range start,
 * 2 colour steps, 3 colour scheme (these redraw).
 */
public final class SettingSelectListener implements AdapterView.OnItemSelectedListener {
    public final SpectrogramFragment fragment;
    public final int kind;

    public SettingSelectListener(SpectrogramFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        LabeledItem item = (LabeledItem) parent.getItemAtPosition(position);
        // Choices that arrive before the fragment's view exists, or with no item, change nothing.
        if (item == null || !fragment.viewCreated) {
            return;
        }
        // The cache is seeded first, so putPresetValues below always has a table to write into.
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        switch (kind) {
            case 0: {
                SpectrogramFragment.waveletsPerOctSetting.value = item.rank;
                SpectrogramFragment.putPresetValues(ApplicationHifiApps.apsManager.cachedValues, false);
                // Wavelet density changes the computed data, so only this case starts a
                // calculation, and only when a measurement is selected.
                Measurement m = ButtonClickListener3.selected(fragment);
                if (m != null) fragment.startCalculation(m, "spinnerSPOverlayWaveletOct");
                return;
            }
            case 1:
            case 2:
                // Kind 1 stores no value here; both kinds refresh the range label before the
                // presets are saved and the plot is redrawn.
                if (kind == 2) SpectrogramFragment.dbPerColorSetting.value = item.rank;
                fragment.updateColorRangeLabel();
                SpectrogramFragment.putPresetValues(ApplicationHifiApps.apsManager.cachedValues, false);
                fragment.updatePlot("colorRange");
                return;
            default:
                SpectrogramFragment.colorSchemeSetting.value = item.label;
                SpectrogramFragment.putPresetValues(ApplicationHifiApps.apsManager.cachedValues, false);
                fragment.updatePlot("colorScheme");
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
