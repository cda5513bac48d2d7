package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/** The input connection of an emoji-aware edit text (ValueHolder.wrapInputConnection): it passes all input to the wrapped connection. */
public final class EmojiInputConnectionWrapper extends InputConnectionWrapper {
    public final EditorInfo outAttrs;
    public final EditText editText;

    public EmojiInputConnectionWrapper(EditorInfo outAttrs, InputConnection connection, EditText editText) {
        super(connection, false);
        this.outAttrs = outAttrs;
        this.editText = editText;
    }
}
