package unnamed;

import android.widget.EditText;

/** Adds emoji support to an edit text (ValueHolder kind 1): impl holds the text and its watcher. */
public final class EmojiHelper {
    public final EmojiHelperImpl impl;

    public EmojiHelper(EditText editText) {
        NullChecks.checkNotNull(editText, "editText cannot be null");
        this.impl = new EmojiHelperImpl(editText);
    }
}
