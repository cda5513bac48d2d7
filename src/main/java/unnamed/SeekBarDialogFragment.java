/*
 * Dialog fragment that shows a numeric keypad for the AdjustState assigned to its public field
 * before it is shown. onCreateView inflates the layout and connects the done and cancel buttons to
 * DialogButtonListener and each keypad key to ClickHandler. It also shows the description and the
 * allowed min...max range, with the precision picked from each bound's size. Any exception during
 * view creation is logged, and null is returned instead of a view. onResume dismisses the dialog
 * when there is no state or source view, and otherwise logs which view opened it.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class SeekBarDialogFragment extends DialogFragment {

    public TextView textViewDescription;
    public TextView textViewFromTo;

    public String currentText;

    public AdjustState adjustState = null;


    public SeekBarDialogFragment()
    {
        super();
        currentText = "";
    }

    /**
     * Ignores its argument and leaves currentText null.
     */
    public SeekBarDialogFragment(int i)
    {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;

        // Read once; a null adjustState makes getDescription below throw, which the catch turns
        // into a null view.
        final AdjustState adjictState = adjustState;

        try {
            View v = inflater.inflate(LayoutResources.dialog_seekbar, container, false);

            Context fragActAsContext = getContext();

            GuiUtil.applyDarkBackground(fragActAsContext, v);


            View buttonDone = v.findViewById(ViewIds.buttonDoneSBDlg);
            // The done and cancel listeners are told apart only by the 0 and 1 they carry.
            buttonDone.setOnClickListener(new DialogButtonListener(this, 0));

            View buttonCancel = v.findViewById(ViewIds.buttonCancelSBDlg);

            buttonCancel.setOnClickListener(new DialogButtonListener(this, 1));

            textViewDescription = (TextView) v.findViewById(ViewIds.textViewSBDlg);
            textViewDescription.setText(adjictState.getDescription());

            textViewFromTo = (TextView) v.findViewById(ViewIds.textViewSBDlgFromTo);


            String fmt = "%.1f";

            // Precision follows size: 0 gives no decimals, below 1 gives two, below 10 gives one,
            // and anything else gives none. For example, a minimum of 0.5 gives %.2f and a minimum
            // of 25 gives %.0f.
            if (adjictState.minValue == 0.0)
            {
                fmt = "%.0f";
            }
            else
            {
                if ( Math.abs(adjictState.minValue) < 1 )
                    fmt = "%.2f";
                else
                if ( Math.abs(adjictState.minValue) < 10 )
                    fmt = "%.1f";
                else
                    fmt = "%.0f";
            }

            String fmt2 = "%.1f";

            // Same rule for the upper bound, applied on its own, so the two ends may show
            // different precision.
            if (adjictState.maxValue == 0.0)
            {
                fmt2 = "%.0f";
            }
            else
            {
                if ( Math.abs(adjictState.maxValue) < 1 )
                    fmt2 = "%.2f";
                else
                if ( Math.abs(adjictState.maxValue) < 10 )
                    fmt2 = "%.1f";
                else
                    fmt2 = "%.0f";
            }

            // This note is added to the format string itself, so it must contain no % conversions.
            fmt2 += adjictState.formatPattern.indexOf("MAP19TOAUTOMATIC")>=0 ? ", 19 for automatic" : "";


            // Locale.ENGLISH keeps a dot as the decimal separator. Example: min 0.5 and max 20
            // give "0.50...20".
            textViewFromTo.setText(String.format(Locale.ENGLISH,
                    fmt+"..." + fmt2,
                    adjictState.minValue, adjictState.maxValue));


            Button buttonDM = (Button) v.findViewById(ViewIds.buttonDoneSBDlgPM);
            // The sign key shows only when the bounds have opposite signs, e.g. -5 and 10 with
            // product -50. A zero bound gives product 0, which hides it.
            buttonDM.setVisibility( ((adjictState.minValue * adjictState.maxValue) < 0) ? View.VISIBLE : View.GONE );

            // The sign key is in this list too, so it gets a handler even when it is hidden.
            int[] ivs = new int[]{ViewIds.buttonDoneSBDlgC, ViewIds.buttonDoneSBDlgCE,
                    ViewIds.buttonDoneSBDlg0,ViewIds.buttonDoneSBDlg1,
                    ViewIds.buttonDoneSBDlg2,ViewIds.buttonDoneSBDlg3,
                    ViewIds.buttonDoneSBDlg4,ViewIds.buttonDoneSBDlg5,
                    ViewIds.buttonDoneSBDlg6,ViewIds.buttonDoneSBDlg7,
                    ViewIds.buttonDoneSBDlg8,ViewIds.buttonDoneSBDlg9,
                    ViewIds.buttonDoneSBDlgkomma,
                    ViewIds.buttonDoneSBDlgPM};

            for (int id: ivs)
            {
                Button button = (Button) v.findViewById(id);

                // Each handler receives the key's view id and its button, so a single class serves
                // every key.
                button.setOnClickListener(new ClickHandler(this, id, button, 3));
            }


            view = v;


        } catch (Exception e) {
           // The exception is logged together with savedInstanceState, and the method then returns
           // null.
           FileUtils.logError(getContext(), "DialogSeekBar", "48695 _savedInstanceState=" + savedInstanceState, e);

            view = null;
        }
        return view;
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {

        super.onResume();

        AdjustState as = adjustState;

        // A fragment built through a constructor and never given adjustState, or a state with no
        // source view, has nothing to adjust, so the dialog closes.
        if ((as == null) || (as.sourceView == null))
        {
            this.dismiss();
            return;
        }

        // getResourceName throws if the source view's id has no resource name, so the source view
        // must have a resource id.
        FileUtils.logSetting(this.getContext(),true , "DlgSeekBar", 1,"onResume " +  getResources().getResourceName(as.sourceView.getId()));

    }




}
