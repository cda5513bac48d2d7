package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Hashtable;

/**
 * OK of an input dialog. Kind 3 is the rename dialog: the entered text goes to the holder as
 * "TEXT_1".
 */
public final class EditTextClickListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final int kind;
    public final DispatchHolder holder;

    public EditTextClickListener(EditText editText, int kind, DispatchHolder holder) {
        this.editText = editText;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            Hashtable data = new Hashtable();
            data.put("TEXT_1", editText.getText().toString());
            holder.onNameChanged(data);
        }
        dialog.dismiss();
    }
}
