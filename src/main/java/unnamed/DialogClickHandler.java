/*
 * A single dialog click listener shared by several dialogs. kind picks the action and also fixes
 * the runtime type of payload, which each branch casts to, so a mismatched pair fails with
 * ClassCastException on click. The branches clear a queue, launch a folder picker, record the
 * clicked index, file a measurement, set overlay buttons, update preferences or open the billing
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calvirio.hifiapps.BillingActivity2023;
import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

public final class DialogClickHandler implements android.content.DialogInterface.OnClickListener
{

    public final int kind;
    public final Object payload;

    public DialogClickHandler(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.kind) {
            case 0: {
                final CVPQueueDialogFragment queueDialogFragment = (CVPQueueDialogFragment)this.payload;
                // The shared queue is cleared first, and the adapter is refreshed afterwards so it
                // shows the emptied queue.
                LoggerFactory.clearQueue2();
                queueDialogFragment.queueAdapter.refresh();
                return;
            }
            case 1: {
                final FirDrcImportActivity firDrcImportActivity = (FirDrcImportActivity)this.payload;
                final int defaultValue = FirDrcImportActivity.DEFAULT_VALUE;
                try {
                    FileUtils.logSetting(firDrcImportActivity, true, "FirDrcImportActivity", 1, "buttonFirDrcExample.OK");
                    final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    // Flag 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION. Any failure while logging
                    // or launching is shown in a message box on the UI thread instead of
                    // propagating.
                    intent.addFlags(2);
                    firDrcImportActivity.openDirLauncher.launch(intent, null);
                }
                catch (Exception ex) {
                    GuiUtil.showMessageBoxOnUiThread(firDrcImportActivity, "Error", "35643: " + ex.getMessage());
                }
                return;
            }
            case 2: {
                final Counter selectionHolder = (Counter)this.payload;
                // which holds the clicked item's index, or a negative constant for dialog buttons.
                // Case 4 stores it the same way.
                selectionHolder.count = which;
                return;
            }
            case 3: {
                final ResponseActivity responseActivity = (ResponseActivity)this.payload;
                // The stop flag is set before the manager opens.
                LoadLock.stopRequested = true;
                DrcResponseFragment.openDrcManager(responseActivity);
                return;
            }
            case 4: {
                ((Counter)this.payload).count = which;
                return;
            }
            case 5: {
                final Measurement measurement = (Measurement)this.payload;
                // The measurement goes into the folder that is not active: active index 0 uses
                // folder 1, and any other index uses folder 0.
                if (DrcResponseFragment.activeDrcIndex == 0) {
                    PluginDataManager.drcFolders[1].add(measurement);
                }
                else {
                    PluginDataManager.drcFolders[0].add(measurement);
                }
                return;
            }
            case 6: {
                final FrOverlayFragment frOverlayFragment = (FrOverlayFragment)this.payload;
                // Checks the FDW button and unchecks the Sum button in the same group.
                GuiUtil.setButtonChecked(frOverlayFragment.frFdwGroup, IdRes.buttonFrOverlayFDW_FrFDW, true);
                GuiUtil.setButtonChecked(frOverlayFragment.frFdwGroup, IdRes.buttonFrOverlayFDW_FrSum, false);
                return;
            }
            case 7: {
                ((PreferenceStore)this.payload).update(null);
                return;
            }
            default: {
                // Every kind other than 0 to 7 lands here, so payload must be a Context. Launch
                // failures are logged rather than thrown.
                final Context context = (Context)this.payload;
                try {
                    context.startActivity(new Intent(context, BillingActivity2023.class));
                }
                catch (Exception ex) {
                    FileUtils.logError(context, "UtilGui", "47435 ", ex);
                }
                return;
            }
        }
    }
}
