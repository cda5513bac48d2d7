package unnamed;

import com.calvirio.hifiapps.CalibrationCurve;

/**
 * The "Calibration Curve" thread of the calibration editor (kind 0): while the screen is active it
 * looks every 300 ms whether the text was edited (editorReady, set by EditTextWatcher) and then
 * replots the curve once on the UI thread, so typing is not slowed down by parsing and drawing.
 */
public final class BackgroundRunnable implements Runnable {
    public final CalibrationCurve calibrationCurve;
    public final int kind;

    public BackgroundRunnable(CalibrationCurve calibrationCurve, int kind) {
        this.calibrationCurve = calibrationCurve;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final CalibrationCurve curve = calibrationCurve;
        while (curve.isActive) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                return;
            }
            if (curve.editorReady) {
                curve.editorReady = false;
                curve.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CalibrationData data = new CalibrationData("", "");
                        data.parse(curve.curveEditText.getText().toString());
                        curve.plotCurveData(data);
                        curve.curvePlot.redraw();
                    }
                });
            }
        }
    }
}
