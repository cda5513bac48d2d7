/*
 * Handles the two buttons of the new-playlist dialog. Type 0 validates the typed name and submits
 * it; any other type submits the dialog's default name without validation. Both accepting paths
 * call the dialog callback with the dialog's name table, then hide the keyboard, then dismiss the
 * dialog.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;

import java.util.Hashtable;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int type;

    public final NewPlaylistDialog dialog;

    public ActionClickListener3 (NewPlaylistDialog newPlaylistDialog, int type) {
        this.type = type;
        this.dialog = newPlaylistDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type){
            case 0:
                Hashtable hashtable = this.dialog.nameTable;
                NewPlaylistDialog newPlaylistDialog = this.dialog;
                // The input text is wrapped in a new SpannableString, which is validated as a
                // plain string and also handed to the callback.
                SpannableString spannableString = new SpannableString(newPlaylistDialog.nameInput.getText());

                NameValidator nameValidator = newPlaylistDialog.nameValidator;
                String s = spannableString.toString();

                // A non-null result is shown to the user instead of accepting the name
                String proposedName = null;
                // Without a validator, every name is accepted.
                if (nameValidator != null) {
                    proposedName = nameValidator.validate(hashtable, s);
                }

                if (proposedName == null) {
                    this.dialog.callback.onNameChosen(hashtable, spannableString, false);
                    AudioUtil2.hideKeyboard(this.dialog.requireActivity());
                    this.dialog.dismiss();
                    return;
                }
                // Visibility 0 shows the error view, and the dialog stays open so the name can be
                // edited.
                this.dialog.errorText.setVisibility(0);
                this.dialog.errorText.setText(proposedName);
                break;
            default:
                Hashtable hashtable2 = this.dialog.nameTable;

                // Unlike the typed path, this passes true as the last argument and skips
                // validation.
                this.dialog.callback.onNameChosen(hashtable2, this.dialog.defaultName, true);
                AudioUtil2.hideKeyboard(this.dialog.requireActivity());
                this.dialog.dismiss();
        }

    }
}
