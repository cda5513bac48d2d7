/*
 * Shows a dialog for editing one or two integer values, each with a displayed range, plus a done
 * button and a web button. newInstance copies the ranges, title and labels onto a new fragment and
 * parses the given TextView's current text into the starting values. When secondMin and secondMax
 * are both -1 the dialog runs in single-value mode and hides the second field and its label.
 * onCreateView fills the edit texts and wires the buttons, and onResume then writes the title and
 * range labels into the same inflated view.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvirio.hifiapps.ResponseActivity;

/**
 * This dialog shows two values (each with minimum and maximum value);
 * with the possibility to go to the web
 */
public class Dialog2ValuesFragment extends DialogFragment {
    public int firstMin, firstMax;
    /**
     * Both set to -1 selects single-value mode, which is tested in newInstance, onCreateView and
     * onResume.
     */
    public int secondMin, secondMax;

    /**
     * In single-value mode secondValue is -1.
     */
    public int firstValue, secondValue;

    public String title;

    public String secondaryLabel;

    public String valueLabel;

    /**
     * Passed to GuiUtil for the dark background in onCreateView.
     */
    public transient ResponseActivity activity;

    public TextView valueView;

    public static Dialog2ValuesFragment newInstance(
            ResponseActivity responseActivity,
            TextView value,
            int firstMin, int firstMax, int secondMin, int secondMax,
            String title, String secondaryLabel, String valueLabel) {

        // The int constructor skips the placeholder title, and the real title is assigned below.
        Dialog2ValuesFragment fragment = new Dialog2ValuesFragment(0);

        fragment.valueView = value;

        fragment.firstMin = firstMin;
        fragment.firstMax = firstMax;
        fragment.secondMin = secondMin;
        fragment.secondMax = secondMax;

        fragment.title = title;

        String currentValue = value.getText().toString();

        if (secondMin == -1 && secondMax == -1) {
            // we only want to give one value
            int i = firstMin;
            try {
                // Text "42" yields 42, while "abc" throws and leaves i at firstMin.
                i = Integer.parseInt(currentValue);
            } catch (Exception e) {
                // not a number: keep the first minimum
            }

            fragment.firstValue = i;
            fragment.secondValue = -1;
        }
        else {
            // In two-value mode the text goes to AudioUtil2, with firstMin passed for the first
            // value and secondMax for the second.
            fragment.firstValue = AudioUtil2.parseIntBeforeDots(firstMin, currentValue);
            fragment.secondValue = AudioUtil2.parseIntAfterDots(secondMax, currentValue);
        }

        fragment.secondaryLabel = secondaryLabel;
        fragment.valueLabel = valueLabel;

        fragment.activity = responseActivity;

        return fragment;
    }


    public Dialog2ValuesFragment() {
        // This placeholder title marks a fragment built without newInstance, such as one the
        // framework recreates through the no-argument constructor, whose fields would all be
        // unset.
        this.title = "CreatedByDefaultConstructor";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.dialog_2values_fragment, container, false);

        FileUtils.logSetting(getContext(), true, "Dialog2Values", 1, "onCreateView(" + this.title + ")");

        // Such a fragment closes at once but still returns the inflated view.
        if ("CreatedByDefaultConstructor".equals(this.title)) {
            dismiss();
            return v;
        }

        GuiUtil.applyDarkBackground(activity, v.findViewById(ViewIds.constraintLayoutDlg2values));



        View constraintLayoutDlg2values = v.findViewById(ViewIds.constraintLayoutDlg2values);

        // do not allow clicking this layout (and thus through to
        // the ResponseActivity)
        constraintLayoutDlg2values.setOnClickListener(new ClickListenerNoOp(0));


        Button buttonDlg2valuesDone = (Button) v.findViewById(ViewIds.buttonDlg2valuesDone);
        EditText editText1st = (EditText) v.findViewById(ViewIds.editTextDlg2values1st);
        EditText editText2nd = (EditText) v.findViewById(ViewIds.editTextDlg2values2nd);

        // Concatenating with the empty string turns the int into text.
        editText1st.setText(firstValue + "");

        // The second field is hidden in single-value mode, so only the first is editable.
        if (secondMin == -1 && secondMax == -1) {
            editText2nd.setVisibility(View.GONE);
        }
        else {
            editText2nd.setVisibility(View.VISIBLE);
            editText2nd.setText(secondValue + "");
        }

        // Both edit texts are handed over, including the second one when it is hidden.
        buttonDlg2valuesDone.setOnClickListener(new ActionClickListener2(this, editText1st, editText2nd, 1));

        Button buttonDlg2Web = (Button) v.findViewById(ViewIds.buttonDlg2Web);

        buttonDlg2Web.setOnClickListener(new MultiClickListener(1, this));

        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so getView returns the layout inflated there.
        FileUtils.logSetting(getActivity(), true, "Dialog2Values", 1, "onResume");

        // The labels are found through the inflated view, which holds them in the dialog's window.
        View activity = getView();

        ((TextView) activity.findViewById(IdRes.textViewDlg2valuesTop)).setText(this.title);

        ((TextView) activity.findViewById(IdRes.textViewDlg2values1st)).setText("first value - range [" + valueLabel + "]: " + (this.firstMin + "..." + this.firstMax) + ".");

        TextView seco_val = (TextView) activity.findViewById(IdRes.textViewDlg2values2nd);

        if (this.secondMin == -1 && this.secondMax == -1) {
            seco_val.setVisibility(View.GONE);
        }
        else {
            seco_val.setVisibility(View.VISIBLE);
            // For example, secondMin 0, secondMax 59 and valueLabel "s" give "second value [s] -
            // range: 0...59.".
            seco_val.setText("second value [" + valueLabel + "] - range: " + (this.secondMin + "..." + this.secondMax) + ".");
        }
    }

    // leaves the title unset, unlike the default constructor
    public Dialog2ValuesFragment(int unused) {}

}
