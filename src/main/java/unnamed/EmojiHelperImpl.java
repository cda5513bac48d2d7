package unnamed;

import android.widget.EditText;

/** The emoji support of one edit text: the text and its emoji state (EmojiHelper). */
public final class EmojiHelperImpl {
    public final EditText editText;
    public final EmojiWatcher textWatcher;

    public EmojiHelperImpl(EditText editText) {
        this.editText = editText;
        this.textWatcher = new EmojiWatcher(editText);
    }
}
