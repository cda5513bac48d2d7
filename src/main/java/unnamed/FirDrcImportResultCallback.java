/*
 * Collects the uris the picker returned, copies each one into the shared temporary import folder
 * and adds the copies to the activity's importedFiles list. It then has the activity convert the
 * WAV files and refreshes the list. Several picked files arrive as ClipData; a single file or a
 * directory tree arrives as the intent's data. For a tree, only its direct files are taken, not
 * subfolders. A copy that fails shows its error and is skipped, so the remaining files are still
 * imported.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.documentfile.provider.DocumentFile;

import com.calvirio.hifiapps.player.drc.FirDrcImportActivity;

import java.util.Vector;

/**
 * Result of the file or directory picker of the FIR import: the picked files (all files of a picked
 * directory) are copied into a temporary folder, added to the list and then examined.
 */
public final class FirDrcImportResultCallback implements ActivityResultCallback<ActivityResult> {
    public static final String IMPORT_DIR = OneDrcFolder.TMP_DIR_KEY + FileUtils.separator + "fir_import";
    public final FirDrcImportActivity activity;
    public final int kind;

    public FirDrcImportResultCallback(FirDrcImportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled picker, or one without data, is only logged, and the list stays as it was.
        if (result.getResultCode() != android.app.Activity.RESULT_OK || data == null) {
            FileUtils.logSetting(activity, true, "FirDrcImportActivity", 1, "import picker cancelled");
            return;
        }
        Vector<Uri> uris = new Vector<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            if (DocumentsContract.isTreeUri(uri)) {
                for (DocumentFile f : DocumentFile.fromTreeUri(activity, uri).listFiles()) {
                    if (f.isFile()) {
                        uris.add(f.getUri());
                    }
                }
            } else {
                uris.add(uri);
            }
        }
        // The import folder is set up before the first copy goes into it.
        FileUtils.ensureMeasurementDir(activity, IMPORT_DIR, "FirDrcImportResultCallback");
        for (Uri uri : uris) {
            String error = FileUtils.copyExternalFile(activity.getContentResolver(), activity, uri, IMPORT_DIR, "FirDrcImport");
            if (error != null) {
                GuiUtil.showMessageBoxOnUiThread(activity, "", error);
                continue;
            }
            String name = DocumentFile.fromSingleUri(activity, uri).getName();
            // The entry points at the copy in the import folder under the picked file's display
            // name; new File(name).getName() keeps only the last path part of that name.
            activity.importedFiles.add(new ImportedFile(FileUtils.getMeasurementFile(activity, IMPORT_DIR, new java.io.File(name).getName())));
        }
        activity.convertWavFiles();
        activity.fileAdapter.notifyDataSetChanged();
    }
}
