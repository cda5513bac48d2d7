package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import java.util.Vector;

/**
 * The export dialog of the FR view (MultiCallback, back stack "ExportDlg"): its button lets the user
 * pick a folder (ACTION_OPEN_DOCUMENT_TREE, MultiClickListener kind 7), into which the files of the
 * active DRC folder are copied (FileUtils.registerExportLauncher).
 */
public class DocumentTreeFragment extends DialogFragment {
    /** Launches the folder picker; its result runs the export. Registered in onCreate, as launchers must be. */
    public ActivityResultLauncher folderLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        String dir = folder.getDirPath(null);
        Vector entries = FileUtils.listSortedFiles(getActivity(), dir, 2, 2);
        entries.addAll(FileUtils.listSortedFiles(getActivity(), dir, 2, 1));
        folderLauncher = FileUtils.registerExportLauncher(this, dir, folder.visibleName != null ? folder.visibleName : "DRC",
                (String[]) entries.toArray(new String[0]));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        Button choose = new Button(getActivity());
        choose.setText(AudioUtil2.pickLocalized("Export to folder...", "In Ordner exportieren..."));
        choose.setOnClickListener(new MultiClickListener(7, this));
        layout.addView(choose);
        return layout;
    }

    /** Closes the dialog; allowStateLoss also after the state was saved (DialogFragment.dismissAllowingStateLoss). */
    public void close(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
