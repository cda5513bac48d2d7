/*
 * Handles a click on one row of the filter folder list in one of two modes fixed at construction.
 * Mode 0 selects the row's folder. If neither slot of PluginDataManager.drcFolders holds a folder,
 * it opens a dialog with three choices; otherwise it puts the folder into the active slot and
 * calls applySelection on the view holder. Any other mode starts a deletion: it shows an import
 * prompt, a blocking notice or a confirmation, depending on the folder. Exceptions from either
 * path are logged and not rethrown.
 */
package unnamed;
import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.calvirio.hifiapps.FirDrcManagerActivity;

import java.util.Hashtable;
import java.util.Vector;

public final class ClickHandler3 implements View.OnClickListener {
    public final int kind;
    public final DrcFolderViewHolder owner;

    public ClickHandler3(DrcFolderViewHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int kindInt = this.kind;
        DrcFolderViewHolder owner = this.owner;

        switch (kindInt) {
            case 0: {
                FirDrcManagerActivity activity = owner.activity;

                try {
                    FileUtils.logSetting(activity, true, "", 1, "");

                    // Both flags come from the shared static slot array at click time, so the
                    // outcome depends on what earlier selections stored there.
                    boolean firstSlotEmpty = (PluginDataManager.drcFolders[0] == null);
                    boolean secondSlotEmpty = (PluginDataManager.drcFolders[1] == null);
                    if (firstSlotEmpty && secondSlotEmpty) {
                        // No slot is filled yet: let the user choose how the versions are created
                        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.adapter.manager);
                        builder.setMessage(builder.getContext().getText(StringResourceIds.app_creates_2_versions));
                        builder.setCancelable(true);
                        // Inside this branch both flags are always true, but each listener still
                        // receives the slot state seen at click time.
                        AlertDialog.Builder chained = builder
                               .setPositiveButton(StringResourceIds.drc_copy, new ChoiceListener(owner, firstSlotEmpty, secondSlotEmpty, 0))
                               .setNegativeButton(StringResourceIds.drc_changed, new ChoiceListener(owner, firstSlotEmpty, secondSlotEmpty, 1));
                        NeutralClickListener neutralListener = new NeutralClickListener(owner, firstSlotEmpty);
                        chained.setNeutralButton(StringResourceIds.drc_other, neutralListener);
                        chained.show();
                    } else {
                        // At least one slot is filled here, so the folder replaces whatever sits
                        // at DrcResponseFragment.activeDrcIndex, which must be a valid index into
                        // drcFolders. applySelection runs only after the slot is set.
                        PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex] = owner.folder;
                        owner.applySelection();
                    }
                } catch (Exception e) {
                    // Logging with a fixed code keeps the exception from escaping the click
                    // listener.
                    FileUtils.logError(activity, "", "16584 ", e);
                }
                break;
            }

            default:
                try {
                    FileUtils.logSetting(owner.activity, true, "", 1, "");

                    boolean isDefault = owner.folder.drcDirName.startsWith("DRC_DEFAULT_");
                    // A null baseDirName counts as not imported instead of throwing.
                    boolean isImport = owner.folder.baseDirName != null && owner.folder.baseDirName.indexOf(OneDrcFolder.IMPORTED_DRC_KEY) >= 0;

                    String str = AudioUtil2.pickLocalized(
                            "Really delete it forever?",
                            "Wirklich endgültig löschen?");
                    // Import is tested before the default prefix, so a folder that is both
                    // imported and prefixed gets the import prompt.
                    if (isImport) {
                        String importMessage = AudioUtil2.pickLocalized(
                                "Really delete selected import forever?",
                                "Ausgewählten Import wirklich endgültig löschen?");
                        AlertDialog.Builder alert = new AlertDialog.Builder(owner.activity);
                        alert.setMessage(importMessage);
                        // None of the three dialogs is cancelable, so they close only through Yes
                        // or No. The import, default and ordinary cases pass 0, 1 and 2 to
                        // ConfirmClickListener.
                        alert.setCancelable(false);
                        alert.setPositiveButton(StringResourceIds.YES, new ConfirmClickListener(owner, 0))
                             .setNegativeButton(StringResourceIds.NO, new DismissListener(5));
                        alert.show();
                    } else if (isDefault) {
                        String str2 = AudioUtil2.pickLocalized(
                                "To delete the DEFAULT filter of a measurement, the measurement has to be deleted itself.\n\n",
                                "Um den DEFAULT Filter einer Messung zu löschen, muss die Messung selber gelöscht werden.\n\n");

                        // Collect all other filters that share a measurement with this one
                        Hashtable hashtable = new Hashtable<>();
                        // Measurements are matched by identity (==), not equals, so another filter
                        // counts only if one of its channels holds the very same Measurement
                        // object. The scan visits every channel of every filter for each of this
                        // folder's measurements.
                        for (Object channel : owner.folder.channels) {
                            DrcPhaseCache pfo = (DrcPhaseCache) channel;
                            for (Measurement m : (Vector<Measurement>) pfo.measurements) {
                                for (OneDrcFolder dof : (Vector<OneDrcFolder>) owner.adapter.manager.filters) {
                                    for (Object otherChannel : dof.channels) {
                                        DrcPhaseCache pfo2 = (DrcPhaseCache) otherChannel;
                                        for (Measurement m2 : (Vector<Measurement>) pfo2.measurements) {
                                            // The check owner.folder != dof leaves out the folder
                                            // itself. Keying by visibleName lists a filter once,
                                            // even when several measurements link it. Example: if
                                            // filters A and B each reference one of this folder's
                                            // measurements, the table ends with keys A and B.
                                            if (m == m2 && owner.folder != dof) {
                                                hashtable.put(dof.visibleName, dof);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (!hashtable.isEmpty()) {
                            str2 = str2
                                    + AudioUtil2.pickLocalized(
                                            "To do this, again first delete all filters that use the measurement:\n",
                                            "Dazu müssen wiederum zunächst alle Filter gelöscht werden, die die Messung verwenden:\n");
                            // Names are appended one after another in the Hashtable's unspecified
                            // key order.
                            for (Object obj : hashtable.keySet()) {
                                str2 = str2 + ((String) obj);
                            }
                            // Only a notice is shown here; no delete confirmation is offered while
                            // other filters still use the measurement.
                            GuiUtil.showMessageBoxOnUiThread(owner.adapter.context, owner.folder.visibleName, str2);
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(owner.adapter.context);
                            AlertDialog.Builder titled = alert.setTitle(owner.folder.visibleName);
                            titled.setMessage(str);
                            titled.setCancelable(false);
                            titled.setPositiveButton(StringResourceIds.YES, new ConfirmClickListener(owner, 1))
                                 .setNegativeButton(StringResourceIds.NO, new DismissListener(5));
                            // The AlertDialog.Builder setters return the same builder, so show()
                            // on alert displays the dialog configured through titled.
                            alert.show();
                        }
                    } else {
                        // Ordinary filters go straight to confirmation without the
                        // shared-measurement scan.
                        AlertDialog.Builder alert = new AlertDialog.Builder(owner.adapter.context);
                        AlertDialog.Builder titled = alert.setTitle(owner.folder.visibleName);
                        titled.setMessage(str);
                        titled.setCancelable(false);
                        titled.setPositiveButton(StringResourceIds.YES, new ConfirmClickListener(owner, 2))
                             .setNegativeButton(StringResourceIds.NO, new DismissListener(5));
                        alert.show();
                    }
                } catch (Exception e2) {
                    FileUtils.logError(owner.adapter.context, "", "95654 ", e2);
                }
                break;
        }
    }
}
