package unnamed;

import android.view.View;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The DRC curve groups of the frequency response view: kind 0 which curves are shown (the checked
 * buttons' texts become drcCurvesSetting, as loadSettings reads it), kind 1 thick lines. The DRC
 * curves are redrawn.
 */
public final class DrcCurveGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final FrOverlayFragment fragment;
    public final boolean raMeterEdition;
    public final View view;
    public final int kind;

    public DrcCurveGroupListener(FrOverlayFragment fragment, boolean raMeterEdition, View view, int kind) {
        this.fragment = fragment;
        this.raMeterEdition = raMeterEdition;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (kind == 0) {
            StringBuilder shown = new StringBuilder();
            for (int id : group.getCheckedButtonIds()) {
                shown.append(((Button) group.findViewById(id)).getText()).append(' ');
            }
            FrOverlayFragment.drcCurvesSetting.value = shown.toString();
        }
        if (fragment.viewCreated) {
            fragment.refreshDrcCurvesPlot(kind == 0 ? "materialButtonToggleGroupDRCOverlayFRShowFrCorPred"
                    : "materialButtonToggleGroupDRCOverlayFRShowFat", true);
        }
    }
}
