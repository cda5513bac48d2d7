package unnamed;

import android.view.View;

import com.calvirio.hifiapps.CalibrationCurve;

/**
 * Kind 0: when the calibration editor loses the focus, the keyboard is hidden and the curve is
 * replotted from the text at once.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 0 && !hasFocus) {
            CalibrationCurve curve = (CalibrationCurve) target;
            AudioUtil2.hideKeyboard(curve);
            curve.editorReady = true;
        }
    }
}
