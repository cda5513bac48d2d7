package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of an activity started by a fragment. kind 3: the folder tree picked for
 * importing measurement series (ResponseFragment).
 */
public final class FragmentCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 3:
                // A cancelled pick returns no data and imports nothing.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    ((ResponseFragment) target).onImportIntent(result.getData());
                }
                return;
            default:
                FileUtils.logError(null, "FragmentCallback", "unknown kind " + kind, null);
        }
    }
}
