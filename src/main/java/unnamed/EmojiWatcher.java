package unnamed;

import android.text.Editable;
import android.widget.EditText;

/**
 * The emoji state of one edit text (target): whether emoji replacement is enabled, and initCallback, what
 * waits in EmojiRegistry for the emoji font to load.
 */
public final class EmojiWatcher {
    public final EditText target;
    public boolean enabled = true;
    public Object initCallback;

    public EmojiWatcher(EditText target) {
        this.target = target;
    }

    /** Re-sets the text of target once the emoji font has loaded, so that it is processed again; else nothing. */
    public static void refresh(EditText target, int loadState) {
        if (loadState == EmojiRegistry.LOAD_STATE_SUCCEEDED && target != null && target.isAttachedToWindow()) {
            Editable text = target.getEditableText();
            int start = target.getSelectionStart();
            int end = target.getSelectionEnd();
            target.setText(text);
            target.setSelection(Math.min(start, target.length()), Math.min(end, target.length()));
        }
    }
}
