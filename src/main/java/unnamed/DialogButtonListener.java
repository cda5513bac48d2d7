package unnamed;

import android.view.View;

/**
 * Buttons of the keypad dialog of an AdjustState. Kind 0 (done) takes the typed value when it
 * parses and lies inside the range, shows it and tells the listener, then closes the dialog;
 * kind 1 (cancel) only closes it.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SeekBarDialogFragment dialog = (SeekBarDialogFragment) target;
        if (kind == 0) {
            AdjustState state = dialog.adjustState;
            double typed = AudioUtil2.parseDoubleLenient(dialog.currentText, Double.NaN);
            if (typed >= state.minValue && typed <= state.maxValue) {
                state.setValue(typed);
                if (state.listener != null) {
                    state.listener.onValueChanged(state.seekBar, typed, true);
                }
            }
        }
        dialog.dismiss();
    }
}
