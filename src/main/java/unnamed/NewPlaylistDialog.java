package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.Hashtable;

/**
 * Asks for a name (of a new or renamed playlist). OK hands the typed name to the callback once the
 * validator accepts it, otherwise the validator's reason is shown; cancel hands back the default
 * name, marked as cancelled.
 */
public class NewPlaylistDialog extends DialogFragment {
    public final Hashtable nameTable = new Hashtable();
    public CharSequence defaultName;
    public String hint;
    public int okLabel;
    public int cancelLabel;
    public NameCallback callback;
    public NameValidator nameValidator;
    public EditText nameInput;
    public TextView errorText;

    public NewPlaylistDialog() {
    }

    /** A plain text dialog (the FR view's axis label): hint from a string resource, OK and Cancel, no validator. */
    public NewPlaylistDialog(AppCompatActivity activity, CharSequence defaultName, int hint, NameCallback callback) {
        this(activity, defaultName, activity.getString(hint), null, android.R.string.ok, android.R.string.cancel, callback, null);
    }

    public NewPlaylistDialog(AppCompatActivity activity, CharSequence defaultName, String hint, String error, int okLabel,
                             int cancelLabel, NameCallback callback, NameValidator nameValidator) {
        this.defaultName = defaultName;
        this.hint = hint;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.callback = callback;
        this.nameValidator = nameValidator;
        nameTable.put("activity", activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF303030);
        root.setPadding(24, 24, 24, 24);
        root.setClickable(true);
        // Made anew by the system, the labels and the callback are gone: it closes itself.
        if (callback == null) {
            dismiss();
            return root;
        }
        nameInput = new EditText(requireContext());
        nameInput.setText(defaultName);
        nameInput.setHint(hint);
        nameInput.setTextColor(0xFFFFFFFF);
        root.addView(nameInput);
        errorText = new TextView(requireContext());
        errorText.setTextColor(0xFFFF8080);
        errorText.setVisibility(View.GONE);
        root.addView(errorText);
        LinearLayout buttons = new LinearLayout(requireContext());
        Button ok = new Button(requireContext());
        ok.setText(okLabel);
        ok.setOnClickListener(new ActionClickListener3(this, 0));
        Button cancel = new Button(requireContext());
        cancel.setText(cancelLabel);
        cancel.setOnClickListener(new ActionClickListener3(this, 1));
        buttons.addView(ok);
        buttons.addView(cancel);
        root.addView(buttons);
        return root;
    }
}
