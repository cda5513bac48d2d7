/*
 * Saved view state that carries error, hint, helper and placeholder text plus an end-icon checked
 * flag through a Parcel, on top of the parent's state. writeToParcel and the Parcel constructor
 * must handle the fields in the same order after the parent's own data: error, flag, hint, helper
 * text, placeholder. Reordering either side makes the reads land on the wrong values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TextInputLayoutSavedState extends ParcelableSavedState {
    /**
     * Creator that Parcel-based restoring uses to rebuild instances.
     */
    public static final Parcelable.Creator<TextInputLayoutSavedState> CREATOR = new SavedStateCreator(8);
    public CharSequence error;
    public boolean endIconChecked;
    public CharSequence hint;
    public CharSequence helperText;
    public CharSequence placeholderText;

    public TextInputLayoutSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        error = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // The flag travels as an int, 1 for true; any other value reads as false.
        endIconChecked = 1 == in.readInt();
        hint = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        helperText = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        placeholderText = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    /**
     * Wraps only the parent state; all texts stay null and the flag false until they are set.
     */
    public TextInputLayoutSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final String toString() {
        // The identity hash in hex tells instances apart; endIconChecked is not printed.
        return "TextInputLayout.SavedState"
                + "{" + Integer.toHexString(System.identityHashCode(this))
                + " error=" + error
                + " hint=" + hint
                + " helperText=" + helperText
                + " placeholderText=" + placeholderText + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(error, dest, flags);
        dest.writeInt(endIconChecked ? 1 : 0);
        TextUtils.writeToParcel(hint, dest, flags);
        TextUtils.writeToParcel(helperText, dest, flags);
        TextUtils.writeToParcel(placeholderText, dest, flags);
    }
}
