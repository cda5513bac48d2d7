/*
 * Handles a target-curve choice in a spinner. It ignores choices made while the fragment
 * refreshes, and falls back to the first spline curve when the unlock check fails. It stores the
 * chosen rank in the shared setting and, for preference or player use, in the active DRC folder's
 * curve. Finally it syncs the radio buttons, redraws, reloads the DRC result and refreshes the
 * plots.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.calvirio.hifiapps.ApplicationHifiApps;

public final class DrcOverlaySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FrOverlayFragment fragment;
    public final boolean fromPreference;
    public final View rootView;

    public DrcOverlaySpinnerListener(FrOverlayFragment fragment, boolean fromPreference, View rootView) {
        this.fragment = fragment;
        this.fromPreference = fromPreference;
        this.rootView = rootView;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long l) {
        // A selection fired while the fragment is refreshing returns at once, so the updates and
        // recalculation below are skipped.
        if (this.fragment.isRefreshing) {
            return;
        }
        boolean trial_active = (ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(this.fragment.activity, true, AppMode.ra_meter, ""));
        int targetCurveRank = ((LabeledItem) this.fragment.targetCurveItems.get(position)).rank;
        // Without unlock, only FIRST_SPLINE_ID may be chosen. Any other choice shows the shop
        // dialog and is replaced by FIRST_SPLINE_ID before anything is stored.
        if (!trial_active && targetCurveRank != TargetCurve.FIRST_SPLINE_ID) {
            String simple_drc = this.fragment.getString(StringResourceIds.need_ra_meter_drc_eq_t60) + this.fragment.getString(StringResourceIds.only_neutral_tc);
            GuiUtil.showThrottledShopDialog(this.fragment.activity, simple_drc, "");
            targetCurveRank = TargetCurve.FIRST_SPLINE_ID;
        }
        OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        FrOverlayFragment.targetCurveSetting.value = targetCurveRank;
        // The folder's curve id is changed only from a preference or in the player. The cached
        // curve is set to null only when the id actually changes, so choosing the same id again
        // keeps it.
        if (this.fromPreference || FrOverlayFragment.isCvPlayer) {
            TargetCurve tc = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex].targetCurve;
            if (tc.curveIdParam.value != targetCurveRank) {
                tc.curveIdParam.value = targetCurveRank;
                tc.curve = null;
            }
        }
        // Button i is checked when the folder's curve id equals i - 1: button 0 stands for id -1,
        // button 1 for id 0, and so on. This reads the folder's id, which keeps its old value when
        // the update above was skipped.
        for (int i = 0; i < this.fragment.targetCurveButtonIds.length; i++) {
            RadioButton button = this.rootView.findViewById(this.fragment.targetCurveButtonIds[i]);
            button.setChecked(folder.targetCurve.curveIdParam.value == (i - 1));
        }
        this.fragment.drawTargetCurve("spinnerDRCOverlayTC", true, false);
        this.fragment.targetCurveModifiedText.setText(folder.targetCurve.describeDifference(this.fragment.activity));
        // The DRC result is reloaded before the curve plots are refreshed on the next line.
        folder.drcCalc.loadDrcResult(this.fragment.activity, null, TestStep.SETP1_FR_PH, null, "spinnerDRCOverlayTC");
        this.fragment.refreshDrcCurvesPlot("spinnerDRCOverlayTC", false);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
