package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Check box of one value in the multiple-choice list of PreferenceListDialog. */
public final class CheckBoxItem extends AppCompatCheckBox {
    public CheckBoxItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
