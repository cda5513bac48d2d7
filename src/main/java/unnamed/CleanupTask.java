/*
 * Runs one of several small jobs picked by kind: the message kinds pass a text to a message box
 * shown on the UI thread, and the rest delete the temporary DRC directory while a shared flag is
 * raised.
 */
package unnamed;

import android.content.Context;

/**
 * Small jobs of the DRC page: 1 and 2 tell that the chosen import directory is unusable, 3 deletes
 * the temporary DRC directory.
 */
public final class CleanupTask implements Runnable {
    public final Context context;
    public final int kind;

    public CleanupTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                GuiUtil.showMessageBoxOnUiThread(context, "", AudioUtil2.pickLocalized("Please choose a directory.", "Bitte ein Verzeichnis wählen."));
                break;
            case 2:
                GuiUtil.showMessageBoxOnUiThread(context, "", AudioUtil2.pickLocalized(
                        "Please choose a directory whose name starts with \"import_me_\" (made by the DRC export).",
                        "Bitte ein Verzeichnis wählen, dessen Name mit \"import_me_\" beginnt (vom DRC-Export erstellt)."));
                break;
            // Every kind other than 1 and 2 lands here, not only 3.
            default:
                DrcResponseFragment.drcFlag = true;
                // The finally clears drcFlag even when the deletion throws, so the flag cannot
                // stay set.
                try {
                    FileUtils.deleteRecursive(FileUtils.getHifiFile(context, null, OneDrcFolder.TEMP_MEASUREMENT_DIR));
                } finally {
                    DrcResponseFragment.drcFlag = false;
                }
        }
    }
}
