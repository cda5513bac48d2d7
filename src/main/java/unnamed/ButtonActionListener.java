/*
 * A save button asks for confirmation in English or German text. Only the positive button stores
 * the definition, through an EqualizerClickListener of kind 0 for the same slot; cancel just
 * closes the question.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Save buttons of the equalizer definition: asks, then stores the text as user defined EQ n. */
public final class ButtonActionListener implements View.OnClickListener {
    public final EqualizerDefDialog dialog;
    public final int slot;
    public final int kind;

    public ButtonActionListener(EqualizerDefDialog dialog, int slot, int kind) {
        this.dialog = dialog;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The slot number ends the question: slot 2, for example, gives "Save as user defined EQ
        // 2?".
        new AlertDialog.Builder(dialog.requireContext())
                .setMessage(AudioUtil2.pickLocalized("Save as user defined EQ ", "Speichern als benutzerdefinierter EQ ") + slot + "?")
                .setPositiveButton(StringResourceIds.ok, new EqualizerClickListener(slot, 0, dialog))
                .setNegativeButton(StringResourceIds.cancel, null)
                .show();
    }
}
