package unnamed;

import android.graphics.Color;
import android.text.Editable;

/**
 * kind 3: a two-digit hex field of the measurement dialog (red, green, blue) moves its slider and
 * the colour preview.
 */
public final class ColorTextWatcher extends SimpleTextWatcher {
    public final int kind;
    public final Object target;

    public ColorTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (kind != 3) {
            return;
        }
        MeasurementDialogFragment dialog = (MeasurementDialogFragment) target;
        int value;
        try {
            value = Integer.parseInt(editable.toString(), 16);
        } catch (NumberFormatException e) {
            // Incomplete or not hex: wait for more input.
            return;
        }
        for (int i = 0; i < 3; i++) {
            if (dialog.colorEdits[i] != null && dialog.colorEdits[i].getText() == editable) {
                if (i == 0) dialog.red = value;
                else if (i == 1) dialog.green = value;
                else dialog.blue = value;
                if (dialog.colorSeekBars[i].getProgress() != value) {
                    dialog.colorSeekBars[i].setProgress(value);
                }
            }
        }
        dialog.colorPreview.setBackgroundColor(Color.rgb(dialog.red, dialog.green, dialog.blue));
    }
}
