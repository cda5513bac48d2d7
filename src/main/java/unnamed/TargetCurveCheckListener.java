package unnamed;

import android.widget.CompoundButton;

import com.calvirio.hifiapps.RealtimeActivity;

/**
 * A target-curve radio button of the RTA frame: checking it shows that curve (index -1: none) and
 * stores the choice.
 */
public final class TargetCurveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RealtimeActivity.RtaFragment fragment;
    public final int index;
    public final TargetCurve curve;

    public TargetCurveCheckListener(RealtimeActivity.RtaFragment fragment, int index, TargetCurve curve) {
        this.fragment = fragment;
        this.index = index;
        this.curve = curve;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) return;
        fragment.targetCurveSetting.value = index;
        fragment.updateTargetCurve(index);
    }
}
