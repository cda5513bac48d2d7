package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvirio.hifiapps.CalibrationCurve;

/**
 * Kind 0 watches the calibration editor: each change marks the text for the background replot
 * and clears the last error message.
 */
public final class EditTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public EditTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 0) {
            CalibrationCurve curve = (CalibrationCurve) target;
            curve.editorReady = true;
            curve.messageView.setText("");
        }
    }
}
