package unnamed;

import android.view.View;

import com.calvirio.hifiapps.CalibrationCurve;

/**
 * Button listener told apart by kind. Kind 2 is the "example" button of the calibration editor: it
 * fills the editor with a short example curve (one "frequency_Hz level_dB" pair a line).
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4) ((CalibrationDialogFragment) target).computeCalibration();
        if (kind == 6) { GuidedMeasurementAcceptFragment f = (GuidedMeasurementAcceptFragment) target; com.calvirio.hifiapps.GuidedMeasurementActivity a = (com.calvirio.hifiapps.GuidedMeasurementActivity) f.requireActivity(); f.dismiss(); a.onFrOkCancelDialogClose(false); }
        if (kind == 2) {
            CalibrationCurve curve = (CalibrationCurve) target;
            FileUtils.logSetting(curve, true, "CalCurve", 1, "generateExample");
            curve.setCalibrationDataAndMessage("20 -2.5\n50 -1.0\n100 -0.3\n1000 0.0\n5000 0.8\n10000 1.5\n16000 0.5\n20000 -1.0\n", "");
        }
    }
}
