/*
 * One listener class serves three buttons of the filter manager, chosen by action, and each click
 * logs the button's name before acting.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

/** Buttons of the filter manager: 0 import FIR files, 1 help page, 2 close. */
public final class FdmClickListener implements View.OnClickListener {
    public final FirDrcManagerActivity activity;
    public final int action;

    public FdmClickListener(FirDrcManagerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                FileUtils.logSetting(activity, true, "FirDrcMgrAc", 1, "buttonFDMImport");
                // Opens the import screen on top of this activity, which stays open.
                activity.startActivity(new Intent(activity, FirDrcImportActivity.class));
                break;
            case 1:
                FileUtils.logSetting(activity, true, "FirDrcMgrAc", 1, "buttonFDMFirHelp");
                try {
                    // pickLocalized chooses between two page addresses. If no viewer can be
                    // started, for example with no browser installed, the exception is logged
                    // instead of crashing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AudioUtil2.pickLocalized(
                            "https://vendor.example/digital_room_correction.en.htm",
                            "https://vendor.example/digital_room_correction.htm"))));
                } catch (Exception e) {
                    FileUtils.logError(activity, "FirDrcMgrAc", "47797 help", e);
                }
                break;
            // Any action other than 0 or 1 comes here and finishes the activity.
            default:
                FileUtils.logSetting(activity, true, "FirDrcMgrAc", 1, "buttonFDMClose");
                activity.finish();
                break;
        }
    }
}
