/*
 * Routes the buttons of the DRC page to their actions by kind. Each click reads the fragment's
 * activity, the two versions in PluginDataManager.drcFolders and activeDrcIndex at that moment, so
 * a tab change made after the listener was created is followed. The launchers used by kinds 2, 4
 * and 7 are fragment fields set while its view is created, so these clicks need that view to
 * exist.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.FirDecorationConfActivity;
import com.calvirio.hifiapps.ResponseActivity;

import java.util.Vector;

/**
 * Buttons of the DRC page: 0 sound settings (EQ, bass boost, channel mix), 1 copy the details into
 * the text, 2 import a DRC-FIR result directory, 3 listen and mix the versions, 4 choose the test
 * song in the player, 5 done, 6 copy this version to the other, 7 export for DRC-FIR, 8 open the player, 9 save.
 */
public final class DrcOverlayClickListener implements View.OnClickListener {
    public final DrcResponseFragment fragment;
    public final int kind;

    public DrcOverlayClickListener(DrcResponseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ResponseActivity activity = fragment.responseActivity;
        OneDrcFolder[] folders = PluginDataManager.drcFolders;
        int active = DrcResponseFragment.activeDrcIndex;
        // Every click is logged with its kind before it acts.
        FileUtils.logSetting(activity, true, "RAF", 1, "DrcOverlayClick " + kind);
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, FirDecorationConfActivity.class)
                        .putExtra("FDCA_CALLED_FROM", "com.calvirio.hifiapps.ResponseActivityFragments"));
                break;
            case 1:
                // Appends the detail text on a new line, so whatever the user typed is kept.
                fragment.userLongEdit.setText(fragment.userLongEdit.getText() + "\n" + fragment.detailText.getText());
                break;
            case 2:
                fragment.importLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
                break;
            case 3: {
                Vector<OneDrcFolder> sets = new Vector<>();
                sets.add(folders[0]);
                sets.add(folders[1]);
                // Both versions go in as slots 0 and 1, and the test song comes from the active
                // version.
                DrcMixDialog dlg = new DrcMixDialog(activity, sets, folders[active].song, null);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.add(android.R.id.content, dlg, null);
                // This name lets handleBackPress pop the mix dialog as the top entry when more
                // than one entry is on the back stack.
                transaction.addToBackStack("FR_IR_ETC");
                transaction.commit();
                break;
            }
            case 4:
                fragment.songSelectLauncher.launch(new Intent(activity, CVPlayerActivity.class).putExtra("USAGE", "U_SELECT_TEST_SOUND"));
                break;
            case 5:
                DrcResponseFragment.handleBackPress(activity, "buttonDrcCrOverlayDone");
                break;
            case 6: {
                // Index 0 gives 1 and 1 gives 0, so the question reads e.g. "VERSION 1 > VERSION
                // 2?".
                final int other = (active + 1) % 2;
                new AlertDialog.Builder(activity)
                        .setMessage("VERSION " + (active + 1) + " > VERSION " + (other + 1) + "?")
                        .setPositiveButton(StringResourceIds.ok, new EqualizerClickListener(other, 1, fragment))
                        .setNegativeButton(StringResourceIds.cancel, null)
                        .show();
                break;
            }
            case 7:
                // dataPath is filled before the folder picker starts, so the export result can use
                // it.
                fragment.dataPath = AudioUtil2.exportFirDrcFiles(folders[active], activity);
                fragment.exportLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
                break;
            case 8:
                activity.startActivity(new Intent(activity, CVPlayerActivity.class));
                break;
            default:
                // Kind 9 and any unlisted kind end here, starting the save check with recursion 0.
                fragment.showSaveDialogIfChangedAndClose(0);
        }
    }
}
