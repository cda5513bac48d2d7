/*
 * An activity result contract: launching it opens the system folder picker, and parseResult
 * performs the whole copy itself, returning a message or null to the result callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;

/**
 * Export to a folder the user picks (ACTION_OPEN_DOCUMENT_TREE). When a folder was chosen, the
 * listed entries of the hifiapps folder toExportDir are copied into a new folder exportDirName
 * inside it; a listed folder is copied with the files it holds. The result is null, or the
 * error message of the first failure.
 */
public final class ExportContract extends ActivityResultContract<Object, String> {
    public final Activity activity;
    public final String toExportDir;
    public final String[] entries;
    public final String exportDirName;
    public final int kind;

    public ExportContract(Activity activity, String toExportDir, String[] entries, String exportDirName, int kind) {
        this.activity = activity;
        this.toExportDir = toExportDir;
        this.entries = entries;
        this.exportDirName = exportDirName;
        this.kind = kind;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Write access to the picked tree is requested because folders and files are created in
        // it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    @Override
    public final String parseResult(int resultCode, Intent intent) {
        // A cancelled or empty pick still returns a non-null message, so the callback reports it
        // as failed.
        if (resultCode != Activity.RESULT_OK || intent == null || intent.getData() == null) {
            return "no folder chosen";
        }
        String error = null;
        try {
            Uri treeUri = intent.getData();
            SafDocument root = SafDocument.fromTreeUri(activity, treeUri);
            SafDocument target = root.createDirectory(exportDirName);
            if (target == null) {
                return exportDirName + " could not be created";
            }
            for (String name : entries) {
                File entry = FileUtils.getHifiFile(activity, toExportDir, name);
                if (entry.isDirectory()) {
                    SafDocument dir = target.createDirectory(name);
                    File[] files = entry.listFiles();
                    // Only plain files directly inside a listed folder are copied, and subfolders
                    // are not entered. If the folder cannot be created, its files are skipped
                    // without an error.
                    for (int i = 0; dir != null && files != null && i < files.length; i++) {
                        if (files[i].isFile()) {
                            String e = FileUtils.copyFileToUri(activity.getContentResolver(), files[i], dir.getUri(), files[i].getName(), activity, "ExportContract");
                            // Only the first copy error is kept, and later copies still run.
                            error = error == null ? e : error;
                        }
                    }
                } else if (entry.isFile()) {
                    String e = FileUtils.copyFileToUri(activity.getContentResolver(), entry, target.getUri(), name, activity, "ExportContract");
                    error = error == null ? e : error;
                }
            }
        } catch (Exception e) {
            FileUtils.logError(activity, "UtilsForStream", "54103 export " + toExportDir, e);
            // An exception replaces any copy error collected so far and stops the remaining
            // entries.
            error = e.toString();
        }
        return error;
    }
}
