/*
 * Copies the T60 view's spinner choices into T60Fragment's static settings. It then stores them in
 * the shared cached table and redraws the plot. Nothing happens until the fragment's view has been
 * created.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Hashtable;

/** Spinners of the T60 view: 0 points per octave, 1 start and end of the evaluated decay. */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final T60Fragment fragment;
    public final int kind;

    public SpinnerSelectListener(T60Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        T60Fragment f = fragment;
        if (!f.viewCreated) {
            return;
        }
        if (kind == 0) {
            // The value comes from the interval spinner itself, not from the parent or position
            // that were passed in.
            T60Fragment.pointsPerOctave.value = ((LabeledItem) f.intervalSpinner.getSelectedItem()).rank;
        } else {
            // Both the start and end spinners are read on either change.
            LabeledItem start = (LabeledItem) f.startDbSpinner.getSelectedItem();
            LabeledItem end = (LabeledItem) f.endDbSpinner.getSelectedItem();
            // Each rank keeps only its value modulo 1000 (rank 1020 gives 20). The type is stored
            // as its ValueType2 ordinal.
            T60Fragment.t60StartParam.value = start.rank % 1000;
            T60Fragment.t60StartType.value = ((ValueType2) start.tag).ordinal();
            T60Fragment.t60EndParam.value = end.rank % 1000;
            T60Fragment.t60EndType.value = ((ValueType2) end.tag).ordinal();
        }
        // The shared table is created on first use, so putPlotSettings has a table to write into.
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        T60Fragment.putPlotSettings(ApplicationHifiApps.apsManager.cachedValues, false);
        f.redrawPlot();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
