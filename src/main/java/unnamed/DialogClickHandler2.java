/*
 * Dialog click listener that keeps its context in generic fields and picks its action by kind,
 * which each constructor fixes: 0 for the decoration configuration screen, 1 for the DRC response
 * fragment. For kind 0 it applies the chosen folder's configuration and copies a given
 * configuration into the source folder. For kind 1 the item's selection decides between opening
 * the optimize dialog, copying the active DRC folder into the chosen slot, or replacing that slot
 * with a folder built from a test series. The clicked button index is not read.
 */
package unnamed;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.content.DialogInterface;

import com.calvirio.hifiapps.FirDecorationConfActivity;
import com.calvirio.hifiapps.ResponseActivity;

import java.io.Serializable;
import java.util.Vector;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;
    public final int index;
    public final Object target;
    public final Serializable payload;

    public DialogClickHandler2(final FirDecorationConfActivity activity, final int selected, final OneDrcFolder folder, final SoundConfig config) {
        kind = 0;
        owner = activity;
        index = selected;
        target = folder;
        payload = config;
    }

    public DialogClickHandler2(final DrcResponseFragment fragment, final DrcItemData item, final int selected, final Vector series) {
        kind = 1;
        owner = fragment;
        target = item;
        index = selected;
        payload = series;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0: {
                final FirDecorationConfActivity activity = (FirDecorationConfActivity) owner;
                final int selected = index;
                final OneDrcFolder folder = (OneDrcFolder) target;
                final SoundConfig config = (SoundConfig) payload;
                final int mode = FirDecorationConfActivity.DEFAULT_MODE;

                // A negative index means nothing was picked, so the user only gets a message.
                if (selected >= 0) {
                    final SoundConfig itemData = folder.decorationConf;
                    // The chosen folder's configuration is applied first; then the passed
                    // configuration is copied into the folder that resolveSource returns.
                    activity.applyConfig(itemData);
                    final OneDrcFolder drcFolder = activity.resolveSource();
                    final SoundConfig itemData2 = drcFolder.decorationConf;
                    itemData2.copyFrom(config);
                } else {
                    GuiUtil.showMessageForType(activity, null, "No Configuration selected!", null, 3);
                }
            } break;
            default: {
                final DrcResponseFragment fragment = (DrcResponseFragment) owner;
                final DrcItemData item = (DrcItemData) target;
                final int selected = index;
                final Vector series = (Vector) payload;
                final OneDrcFolder[] folders = PluginDataManager.drcFolders;
                final int choice = item.selection;
                if (choice == 0) {
                    final ResponseActivity activity = fragment.responseActivity;
                    final RoomRecommendations debugLog = new RoomRecommendations(7);
                    final DrcOptimizeDialog optimizeDialog = new DrcOptimizeDialog(activity, debugLog, 2);

                    final FragmentManager fragmentManager = fragment.responseActivity.getSupportFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.addToBackStack("DRC_OPT.INFO");
                    // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN; the dialog is added over
                    // the activity content and goes onto the back stack so Back removes it.
                    transaction.setTransition(4097);
                    transaction.add(android.R.id.content, optimizeDialog, null);
                    transaction.commit();

                } else if(choice == 1) {
                   // Selection 1 copies the folder at the active DRC index into the chosen slot.
                   folders[selected].copyFrom(folders[DrcResponseFragment.activeDrcIndex], fragment.responseActivity);
                } else {
                   // Selections from 2 up index the series with an offset of two, so selection 3
                   // takes series element 1.
                   OneDrcFolder folder = (OneDrcFolder) series.get(choice - 2);

                   try {
                      if(folder != null) {
                         final Vector entries = folder.channels;
                         // a folder without loaded series is read again from its test series
                         if(entries == null || entries.isEmpty()) {
                            folder = OneDrcFolder.load(fragment.responseActivity, folder.baseDirName, folder.drcDirName, false, "testseries");
                         }
                      }

                      final Object tmpDirKey = OneDrcFolder.TMP_DIR_KEY;
                      final ResponseActivity activity = fragment.responseActivity;
                      // The new folder takes its base and DRC directory names from folder 0 and
                      // names its test after folder 0's visible name plus .test.
                      final String directory = folders[0].baseDirName;
                      final String label = folders[0].drcDirName;
                      final String testName = folders[0].visibleName + ".test";
                      folders[selected] = new OneDrcFolder(activity, folder, directory, label, testName, "RA.1");
                      return;
                   } catch (Exception e) {
                      // On failure the slot keeps its old folder and the error is logged together
                      // with the folder that was used.
                      FileUtils.logError(fragment.responseActivity, "RAF", "56545 odcFromTestSeries=" + folder, e);
                   }
               }
            } break;
		}

	}
}
