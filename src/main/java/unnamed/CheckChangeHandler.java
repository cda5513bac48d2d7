/*
 * One checked-change listener serves four behaviours, chosen by kind. context and data are untyped
 * and must hold the objects the chosen branch casts them to, or a ClassCastException follows. Kind
 * 0 serves a channel helper dialog, 1 saves the choices of an HTML export fragment and 2 flips a
 * view switcher. Any other kind stores the box's state under a given key.
 */
package unnamed;
import androidx.fragment.app.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.ViewSwitcher;

import com.calvirio.hifiapps.ResponseActivity;

public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object context;
    public final Object data;

    public CheckChangeHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.context = obj;
        this.data = obj2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        Object obj = this.data;
        Object obj2 = this.context;
        switch (i) {
            case 0:
                ChannelHelperDialog dialog = (ChannelHelperDialog) obj2;
                View view = (View) obj;
                FileUtils.logViewSetting(dialog.getContext(), compoundButton, new StringBuilder("").append(z ? "" : " ").append("]").toString());
                // Paired channel checkboxes are kept in sync
                if (compoundButton.getId() == ViewIds.checkBoxChHlpSL || compoundButton.getId() == ViewIds.checkBoxChHlpSR) {
                    ((CheckBox) view.findViewById(ViewIds.checkBoxChHlpSL)).setChecked(z);
                    ((CheckBox) view.findViewById(ViewIds.checkBoxChHlpSR)).setChecked(z);
                } else if (compoundButton.getId() == ViewIds.checkBoxChHlpBL || compoundButton.getId() == ViewIds.checkBoxChHlpBR) {
                    ((CheckBox) view.findViewById(ViewIds.checkBoxChHlpBL)).setChecked(z);
                    ((CheckBox) view.findViewById(ViewIds.checkBoxChHlpBR)).setChecked(z);
                } else if (compoundButton.getId() == ViewIds.checkBoxChHlpFRC || compoundButton.getId() == ViewIds.checkBoxChHlpFLC) {
                    ((CheckBox) view.findViewById(ViewIds.checkBoxChHlpFRC)).setChecked(z);
                    ((CheckBox) view.findViewById(ViewIds.checkBoxChHlpFLC)).setChecked(z);
                }
                // This runs after the paired boxes are updated, so the buffer size is applied with
                // the mirrored states in place. Setting a box to the value it already has fires no
                // callback, so the mirroring stops after one round if the partner boxes share this
                // listener.
                dialog.applyBufferSize(true);
                return;
            case 1:
                Fragment host = (ResponseActivity.ExportHtmlFragment) obj2;
                View view2 = (View) obj;
                String str = "";
                // Each of the first 8 ids whose box is checked adds its key followed by " | ".
                // With boxes 0 and 2 checked the stored text is key0 | key2 | , so both arrays
                // need at least 8 entries.
                for (int i2 = 0; i2 < 8; i2++) {
                    str += ((CheckBox) view2.findViewById(ResponseActivity.ExportHtmlFragment.CHECKBOX_IDS[i2])).isChecked() ? ResponseActivity.ExportHtmlFragment.CHECKBOX_KEYS[i2] + " | " : "";
                }
                SharedPreferences.Editor edit = host.requireContext().getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit();
                edit.putString("KEY_EXPORTCHECKBOXES", str);
                // apply queues the write without blocking the calling thread.
                edit.apply();
                return;
            case 2:
                // Checked shows child 0 and unchecked shows child 1.
                int i3 = 1;
                ((ViewSwitcher) obj2).setDisplayedChild(z ? 0 : i3);
                ScrollView scrollView = (ScrollView) ((View) obj).findViewById(ViewIds.scrollViewDrcCrOverlay);
                // The post defers the action to a later turn of the UI thread's message queue.
                scrollView.post(new DelayedRedraw(5, scrollView));
                return;
            default:
                Context context = (Context) obj2;
                String str3 = (String) obj;
                SharedPreferences.Editor edit2 = context.getSharedPreferences("CheckItem", 0).edit();
                // data is the preference key here, and isChecked() gives the same value as z.
                edit2.putBoolean(str3, compoundButton.isChecked());
                edit2.apply();
                return;
        }
    }
}
