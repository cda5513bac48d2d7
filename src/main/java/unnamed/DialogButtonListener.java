package unnamed;

import android.view.View;

/**
 * Buttons of the keypad dialog of an AdjustState. Kind 0 (done) takes the typed value when it
 * parses and lies inside the range, shows it and tells the listener, then closes the dialog;
 * kind 1 (cancel) only closes it.
 */
public final class DialogButtonListener implements View.OnClickListener, android.content.DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    /** Kind 2: the formatters of the curves whose legend entries the answer hides. */
    public final Object extra;

    public DialogButtonListener(Object target, int kind) {
        this(target, kind, null);
    }

    public DialogButtonListener(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    /**
     * Kind 2, "hide" of the FR DRC panel's many-curves question (target the panel's SerializedKey):
     * the given curves leave the legend and the plot is redrawn.
     */
    @Override
    public void onClick(android.content.DialogInterface d, int which) {
        FrOverlayFragment fragment = (FrOverlayFragment) ((SerializedKey) target).owner;
        for (Object formatter : (java.util.Vector) extra) {
            ((com.androidplot.xy.LineAndPointFormatter) formatter).setLegendIconEnabled(false);
        }
        fragment.plot.redraw();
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
