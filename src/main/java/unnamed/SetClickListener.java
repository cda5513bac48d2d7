package unnamed;

import android.view.View;

import com.calvirio.hifiapps.ResponseActivity;

/** Cancel of the "store as house curve" panel: back to editing the curve. */
public final class SetClickListener implements View.OnClickListener {
    public final ResponseActivity activity;
    public final View root;

    public SetClickListener(ResponseActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        FileUtils.logSetting(activity, true, "TargetCurveSPL", 1, "buttonDRCOverlayStoreCurveCANCEL");
        TargetCurve.setPanelState(root, 3);
    }
}
