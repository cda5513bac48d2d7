/*
 * Updates the optimization settings dialog while one of its seek bars moves. It shows a hint
 * chosen by kind and refreshes the value label of the bar this listener was built for.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SettingsSeekListener extends SeekBarChangeAdapter {
    public final SettingsHolder2 holder;

    public final int kind;

    public SettingsSeekListener(SettingsHolder2 root, int type, SeekBar seekBar) {
        this.holder = root;
        this.kind = type;
        this.bar = seekBar;
    }

    public final SeekBar bar;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        SettingsHolder2 wrapper = this.holder;
        View view = (View) wrapper.rootView;
        DrcOptimizeDialog dlg = (DrcOptimizeDialog) wrapper.dialog;
        // kind is passed to setText(int), so it must be a string resource id.
        dlg.hintText.setText(this.kind);

        SeekBar seekBarVar = this.bar;
        // The callback's own arguments are ignored. The bar given at construction is matched by
        // identity against the dialog's bars, and a bar that matches none updates only the hint.
        if (seekBarVar == dlg.maxStepsBar) {
            TextView tv = (TextView) view.findViewById(IdRes.textViewOptSettings_MaxStepsVALUE);
            // The labels offset progress: max steps shows progress + 10, so 0 reads 10; duration
            // shows progress + 1; EP modulation shows progress + 2 per channel.
            tv.setText("" + (dlg.maxStepsBar.getProgress() + 10));
        } else if (seekBarVar == dlg.maxDurationBar) {
            TextView tv = (TextView) view.findViewById(IdRes.textViewOptSettings_MaxDurationVALUE);
            tv.setText("" + (dlg.maxDurationBar.getProgress() + 1));
        } else if (seekBarVar == dlg.epModulationBar) {
            int val = dlg.epModulationBar.getProgress() + 2;

            TextView tv = (TextView) view.findViewById(IdRes.textViewOptSettings_EPModulationVALUE);
            if (val == 0) {
                tv.setText("Off");
            } else {
                tv.setText(val + " per Channel");
            }
        }
    }
}
