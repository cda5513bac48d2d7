package unnamed;

import android.view.View;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.Hashtable;

/** Cancel of the "store as house curve" panel: back to editing the curve. */
public final class SetClickListener implements View.OnClickListener {
    public final ResponseActivity activity;
    public final View root;

    public SetClickListener(ResponseActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    /**
     * The "Set" buttons of the spectrogram (0), waterfall (1) and room pressure map (2): their
     * current plot settings become the session's settings, which Reset returns to.
     */
    public int kind = -1;

    public SetClickListener(View root, int kind) {
        this((ResponseActivity) null, root);
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind >= 0) {
            if (ApplicationHifiApps.apsManager.cachedValues == null) {
                ApplicationHifiApps.apsManager.cachedValues = com.calvirio.hifiapps.SettingKeys.seed();
            }
            Hashtable values = ApplicationHifiApps.apsManager.cachedValues;
            if (kind == 0) {
                SpectrogramFragment.putPresetValues(values, false);
            } else if (kind == 1) {
                WaterfallFragment.putSettings(values, false);
            } else {
                PressureMapFragment.saveSettings(values, false);
            }
            FileUtils.logSetting(v.getContext(), true, "SetClickListener", 1, "set " + kind);
            GuiUtil.showToastLong(v.getContext(), AudioUtil2.pickLocalized("Settings set.", "Einstellungen gesetzt."));
            return;
        }
        FileUtils.logSetting(activity, true, "TargetCurveSPL", 1, "buttonDRCOverlayStoreCurveCANCEL");
        TargetCurve.setPanelState(root, 3);
    }
}
