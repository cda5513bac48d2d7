package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.ResponseActivity;

import java.util.ArrayList;

/**
 * Edits the grade limits of one rating of the report settings: one field per limit between two
 * grade names (the names come from the grade names setting). The current limits are read from the
 * row's text, either a list "10,20,30" or a range "10...40" that is spread evenly. Done
 * (MultiClickListener kind 5) writes them back.
 */
public class GradesDialogFragment extends DialogFragment {
    public transient ResponseActivity activity;
    /** The text of the setting row that shows the limits. */
    public TextView infoView;
    public EditText gradeNamesEditText;
    public final ArrayList gradeFields = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.dialog_grades_fragment, container, false);
        if (activity == null || infoView == null) {
            // Recreated by the system without its row: nothing to edit.
            dismiss();
            return v;
        }
        v.findViewById(ViewIds.constraintLayoutDlg_grades).setOnClickListener(new ClickListenerNoOp(0));
        String[] names = splitNames(gradeNamesEditText == null ? "" : gradeNamesEditText.getText().toString());
        int count = Math.max(2, names.length - 1);
        int[] limits = parseLimits(infoView.getText().toString(), count);
        ((TextView) v.findViewById(IdRes.textViewDlg_gradesTop)).setText(
                AudioUtil2.pickLocalized("Limits between the grades", "Grenzen zwischen den Noten"));
        LinearLayout list = (LinearLayout) v.findViewById(ViewIds.linearLayoutDlg_grades);
        gradeFields.clear();
        for (int i = 0; i < count; i++) {
            TextView label = new TextView(getContext());
            label.setText(i + 1 < names.length ? names[i] + " / " + names[i + 1] : "" + (i + 1));
            list.addView(label);
            EditText field = new EditText(getContext());
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
            field.setText("" + limits[i]);
            list.addView(field);
            gradeFields.add(field);
        }
        v.findViewById(ViewIds.buttonDlg_gradesDone).setOnClickListener(new MultiClickListener(5, this));
        return v;
    }

    public static String[] splitNames(String text) {
        String t = text.trim();
        return t.isEmpty() ? new String[0] : t.split("[,;\\s]+");
    }

    /** "10,20,30" gives its values, "10...40" count values from 10 to 40; otherwise 10...40. */
    public static int[] parseLimits(String text, int count) {
        int[] res = new int[count];
        int lo = 10, hi = 40;
        try {
            if (text.contains("...")) {
                String[] p = text.split("\\.\\.\\.");
                lo = Integer.parseInt(p[0].trim());
                hi = Integer.parseInt(p[1].trim());
            } else if (text.contains(",")) {
                String[] p = text.split(",");
                for (int i = 0; i < count; i++) {
                    res[i] = Integer.parseInt(p[Math.min(i, p.length - 1)].trim());
                }
                return res;
            }
        } catch (Exception e) {
            lo = 10;
            hi = 40;
        }
        for (int i = 0; i < count; i++) {
            res[i] = count == 1 ? lo : lo + (int) Math.round((hi - lo) * i / (double) (count - 1));
        }
        return res;
    }
}
