package unnamed;

import com.calvirio.ra_meter.R;

/** Attribute sets read with obtainStyledAttributes, with the index of each attribute in its set. */
public final class Styleables {
    /** The text view attributes that ValueHolder.loadFromAttributes reads: only emojiCompatEnabled. */
    public static final int[] AppCompatTextView = {R.attr.emojiCompatEnabled};
    public static final int AppCompatTextView_emojiCompatEnabled = 0;

    private Styleables() {
    }
}
