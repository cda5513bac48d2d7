package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** Kind 1: the outcome of an ExportContract export goes to the app's log. */
public final class ExportResultCallback implements ActivityResultCallback<String> {
    public final int kind;

    public ExportResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(String error) {
        FileUtils.logSetting(null, true, "UtilsForStream", 1, "export " + (error == null ? "done" : "failed: " + error));
    }
}
