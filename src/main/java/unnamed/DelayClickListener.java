/*
 * Handles the two buttons of the bass-delay listening test. Each tap is logged under the button's
 * name first. Action 0 opens the crossover/delay dialog with the activity's current A and B
 * delays, and any other action opens the help page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.calvirio.hifiapps.DelayLTActivity;

/**
 * Buttons of the bass-delay listening test: 0 opens the crossover/delay dialog with the current
 * delays of A and B, 1 the short guide.
 */
public final class DelayClickListener implements View.OnClickListener {
    /** Crossover shown when the dialog opens [Hz]. */
    public static final int CROSSOVER_HZ = 80;
    public final DelayLTActivity activity;
    public final int action;

    public DelayClickListener(DelayLTActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            FileUtils.logSetting(activity, true, "DelayLTActivity", 1, "buttonADLTset");
            DelayDialogFragment dialog = new DelayDialogFragment();
            dialog.hostActivity = activity;
            dialog.delayActivity = activity;
            dialog.crossoverHz = CROSSOVER_HZ;
            // The delays are kept as doubles in balanceGain, but the dialog takes whole values, so
            // 12.5 becomes 13 and 12.4 becomes 12.
            dialog.bassDelayA = (int) Math.round(activity.delayA.balanceGain);
            dialog.bassDelayB = (int) Math.round(activity.delayB.balanceGain);
            dialog.show(activity.getSupportFragmentManager(), "DialogXoDelay");
        } else {
            FileUtils.logSetting(activity, true, "DelayLTActivity", 1, "buttonADLThelp");
            HtmlDialogFragment help = new HtmlDialogFragment();
            help.htmlSource = activity;
            Bundle args = new Bundle();
            // The page is passed as a string in the arguments Bundle, which Android keeps when it
            // recreates the fragment.
            args.putString("resID", "0");
            help.setArguments(args);
            help.show(activity.getSupportFragmentManager(), "help");
        }
    }
}
