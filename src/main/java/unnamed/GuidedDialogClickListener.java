/*
 * Handles a dialog button press on the guided measurement screen with an action fixed at
 * construction by which, not by the button index passed to onClick.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.MainActivity;

public final class GuidedDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final GuidedMeasurementActivity activity;

    public GuidedDialogClickListener(GuidedMeasurementActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Case 1 hands off to calculateDefaultDrcAndStartPlayer; 0 and every other value start
        // MainActivity.
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case 1:
                activity.calculateDefaultDrcAndStartPlayer();
                break;
            default:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
        }
    }
}
