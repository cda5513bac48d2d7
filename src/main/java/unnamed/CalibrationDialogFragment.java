package unnamed;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvirio.hifiapps.CalibrationCurve;

import java.util.Vector;

public final class CalibrationDialogFragment extends DialogFragment
{
    public CalibrationCurve calibrationcurve;
    public Spinner knownSpinner;
    public Spinner unknownSpinner;
    public Vector entries;

    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate( LayoutResources.dialog_miccal_fragment, container, false );

        try
        {
            GuiUtil.applyDarkBackground( requireContext(), view );
            Button calculateButton = ( Button )view.findViewById( ViewIds.buttonCalculateCalibrationDlg_Mic2M );
            calculateButton.setOnClickListener( new DispatchingClickListener( 4, this ) );
        }
        catch( Exception ex )
        {
            FileUtils.logError( requireActivity(), "", "34768 ", ex );
        }

        return view;

    }

    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public final void onResume()
    {
        super.onResume();

        try
        {
            FileUtils.logSetting( requireContext(), true, "", 1, "onResume" );

            knownSpinner = ( Spinner )requireActivity().findViewById( ViewIds.spinnerDlg_Mic2M1known );
            unknownSpinner = ( Spinner )requireActivity().findViewById( ViewIds.spinnerDlg_Mic2M2unknown );

            showError( null );

            AppCompatActivity context = (AppCompatActivity) requireActivity();
            new MeasurementLoader( this, context ).execute( this );
        }
        catch( Exception ex )
        {
            FileUtils.logError( requireActivity(), "", "47586 ", ex );
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    /**
     * show wait visual state
     *
     * @param title    null means normal state displayed, else wait together with text title
     * @param progress value shown by the progress indicator
     */
    public static void showWaitState( CalibrationDialogFragment dialog, String title, int progress, String errno )
    {
        try
        {
            dialog.requireActivity().findViewById( ViewIds.linearLayoutDlg_Mic2M ).
                    setVisibility( title != null ? View.GONE : View.VISIBLE );
            dialog.requireActivity().findViewById( ViewIds.linearLayoutDlg_Mic2M ).
                    setOnClickListener( new ClickHandler( 0 ) );

            dialog.requireActivity().findViewById( ViewIds.linearLayoutWait_Mic2M ).
                    setVisibility( title != null ? View.VISIBLE : View.GONE );
            dialog.requireActivity().findViewById( ViewIds.linearLayoutWait_Mic2M ).
                    setOnClickListener( new ClickHandler( 0 ) );

            TextView text = ( TextView )dialog.requireActivity().findViewById( ViewIds.textViewWait_Mic2M );
            text.setText( title == null ? "" : title );

            ProgressBar pb = ( ProgressBar )dialog.requireActivity().
                    findViewById( ViewIds.progressBarLoading_Mic2M );
            pb.setProgress( progress );
        }
        catch( Exception ex )
        {
            FileUtils.logError( dialog.requireActivity(), "", "49783 ".concat( errno ), ex );
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    public final void showError( String text )
    {
        try
        {
            TextView error = ( TextView )requireActivity().findViewById( IdRes.textViewErrorDlg_Mic2M );
            error.setVisibility( text != null ? View.VISIBLE : View.GONE );
            error.setText( text != null ? text : "" );
            requireActivity().findViewById( ViewIds.buttonCalculateCalibrationDlg_Mic2M ).setEnabled( text == null );
        }
        catch( Exception ex )
        {
            FileUtils.logError( requireActivity(), "", "34676 ", ex );
        }
    }
}
