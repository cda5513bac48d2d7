/*
 * Reacts to a choice on one of the impulse response view's spinners. The chosen ranks and tags are
 * copied into ImpulseResponseFragment's static settings. Then every setting is written into the
 * shared cached table and the plot is redrawn. Choices are ignored while viewReady is true.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.util.Hashtable;

/**
 * Spinners of the impulse response view: 0 representation (linear, logarithmic, T60 comparison),
 * 1 T60 start and end parameters, 2 the measurement whose t=0 is adjusted, 3 the measurement that
 * is filtered, 4 the two filter characteristics, 5 which filtered curves are shown. Each change is
 * stored and the plot redrawn.
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ImpulseResponseFragment fragment;
    public final int kind;

    public SpinnerListener(ImpulseResponseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ImpulseResponseFragment f = fragment;
        LabeledItem item = (LabeledItem) parent.getItemAtPosition(position);
        // Nothing is stored or redrawn when the position has no item or viewReady is set.
        if (item == null || f.viewReady) {
            return;
        }
        switch (kind) {
            case 0: {
                f.applySelectedCurveFlags();
                int curves = ImpulseResponseFragment.shownCurvesSetting.value;
                // The view is logarithmic when either bit 0x8000 or 0x10000 is set. Bit 0x10000
                // also turns the T60 switcher to its first child.
                boolean logY = (curves & 0x18000) != 0;
                f.linLogSwitcher.setDisplayedChild(logY ? 0 : 1);
                f.t60Switcher.setDisplayedChild((curves & 0x10000) != 0 ? 0 : 1);
                // Vertical spacing is offered only on the logarithmic view, and horizontal spacing
                // only on the linear one.
                f.vSpacingButton.setVisibility(logY ? View.VISIBLE : View.GONE);
                f.hSpacingButton.setVisibility(logY ? View.GONE : View.VISIBLE);
                break;
            }
            case 1: {
                // Both T60 spinners are read, whichever one fired, so start and end always stay a
                // consistent pair.
                LabeledItem start = (LabeledItem) f.t60StartSpinner.getSelectedItem();
                LabeledItem end = (LabeledItem) f.t60EndSpinner.getSelectedItem();
                ImpulseResponseFragment.t60StartType = (ValueType2) start.tag;
                // Only the rank modulo 1000 is kept as the value; for example, rank 1020 gives 20.
                ImpulseResponseFragment.t60StartValue = start.rank % 1000;
                ImpulseResponseFragment.t60EndType = (ValueType2) end.tag;
                ImpulseResponseFragment.t60EndValue = end.rank % 1000;
                // The end spinner is hidden when the start type is RULE.
                f.t60EndSpinner.setVisibility(ImpulseResponseFragment.t60StartType != ValueType2.RULE ? View.VISIBLE : View.GONE);
                break;
            }
            case 4:
                // Both filter spinners are read on a change to either one.
                ImpulseResponseFragment.filter1CharacteristicSetting.value = ((LabeledItem) f.filter1Spinner.getSelectedItem()).rank;
                ImpulseResponseFragment.filter2CharacteristicSetting.value = ((LabeledItem) f.filter2Spinner.getSelectedItem()).rank;
                break;
            case 5:
                ImpulseResponseFragment.filterShowCurvesSetting.value = item.rank;
                // Rank 0 shows the filter switcher's second child, and any other rank shows its
                // first.
                f.filterSwitcher.setDisplayedChild(item.rank == 0 ? 1 : 0);
                break;
            default:
                // 2 and 3 only choose a measurement; the plot reads the spinner
        }
        // The shared table is created on first use, so putSettings has a table to write into.
        if (ApplicationHifiApps.apsManager.cachedValues == null) {
            ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
        }
        ImpulseResponseFragment.putSettings(ApplicationHifiApps.apsManager.cachedValues, false);
        f.redrawPlot(false);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
