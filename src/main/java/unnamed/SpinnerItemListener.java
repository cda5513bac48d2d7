/*
 * Handles a choice on a waterfall spinner. The picked LabeledItem either carries a measurement in
 * its tag, whose calculation starts, or a rank that becomes the smoothing setting. In the second
 * case the setting is stored in the shared cached table before the plot refreshes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Hashtable;

/**
 * Spinners of the waterfall: kind 0 picks the measurement and starts its calculation, kind 1 picks
 * the smoothing and redraws.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final WaterfallFragment fragment;
    public final View view;
    public final int kind;

    public SpinnerItemListener(WaterfallFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        LabeledItem item = (LabeledItem) parent.getItemAtPosition(position);
        // A position without an item changes nothing.
        if (item == null) {
            return;
        }
        if (kind == 0) {
            fragment.startMeasurement((Measurement) item.tag, "spinnerWfMeasurements");
        } else {
            // The item's rank is stored as the smoothing value.
            WaterfallFragment.smoothingSetting.value = item.rank;
            // The shared table is created on first use, so putSettings always has somewhere to
            // write.
            if (ApplicationHifiApps.apsManager.cachedValues == null) {
                ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
            }
            WaterfallFragment.putSettings(ApplicationHifiApps.apsManager.cachedValues, false);
            fragment.refreshPlot("spinnerWfOverlaySmoothTyp");
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
