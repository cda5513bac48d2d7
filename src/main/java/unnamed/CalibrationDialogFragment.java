/*
 * Dialog for deriving an unknown microphone's calibration from a known one. The user picks two
 * measurements in two spinners. Calculate computes the level difference over their shared
 * frequency points, hands the text to the calibration editor and closes the dialog. onResume looks
 * up the spinners, clears the error line and starts a MeasurementLoader. showWaitState swaps
 * between the main layout and a wait layout with a progress bar. Exceptions are caught and logged
 * with a numeric tag instead of being propagated.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvirio.hifiapps.CalibrationCurve;

import java.util.Locale;
import java.util.Vector;

public final class CalibrationDialogFragment extends DialogFragment
{
    /**
     * Receives the computed text. If it is null when Calculate runs, the exception is caught and
     * logged, and the dialog stays open.
     */
    public CalibrationCurve calibrationcurve;
    public Spinner knownSpinner;
    public Spinner unknownSpinner;
    /**
     * Indexed by the spinner positions, so its order must match the spinner entries. While it is
     * null, Calculate shows the "choose two measurements" error.
     */
    public Vector<Measurement> measurements;

    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate( LayoutResources.dialog_miccal_fragment, container, false );

        try
        {
            // A failure while styling or wiring is logged with tag 34768, and the inflated view is
            // still returned.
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

            // The spinners are looked up through the activity and only on resume, so they are null
            // before the first onResume.
            knownSpinner = ( Spinner )requireActivity().findViewById( ViewIds.spinnerDlg_Mic2M1known );
            unknownSpinner = ( Spinner )requireActivity().findViewById( ViewIds.spinnerDlg_Mic2M2unknown );

            // Passing null hides the error line and enables Calculate.
            showError( null );

            AppCompatActivity context = (AppCompatActivity) requireActivity();
            // A new loader runs on every resume and is given this fragment both as constructor
            // argument and as execute parameter.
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
            // A non-null title hides the main layout and shows the wait layout; null does the
            // reverse. Setting a click listener makes each layout clickable, so taps on it are
            // consumed by the layout itself.
            dialog.requireActivity().findViewById( ViewIds.linearLayoutDlg_Mic2M ).
                    setVisibility( title != null ? View.GONE : View.VISIBLE );
            dialog.requireActivity().findViewById( ViewIds.linearLayoutDlg_Mic2M ).
                    setOnClickListener( new ClickListenerNoOp( 0 ) );

            dialog.requireActivity().findViewById( ViewIds.linearLayoutWait_Mic2M ).
                    setVisibility( title != null ? View.VISIBLE : View.GONE );
            dialog.requireActivity().findViewById( ViewIds.linearLayoutWait_Mic2M ).
                    setOnClickListener( new ClickListenerNoOp( 0 ) );

            TextView text = ( TextView )dialog.requireActivity().findViewById( ViewIds.textViewWait_Mic2M );
            text.setText( title == null ? "" : title );

            ProgressBar pb = ( ProgressBar )dialog.requireActivity().
                    findViewById( ViewIds.progressBarLoading_Mic2M );
            pb.setProgress( progress );
        }
        catch( Exception ex )
        {
            // The caller's errno is appended to the tag, so the log shows which step failed.
            FileUtils.logError( dialog.requireActivity(), "", "49783 ".concat( errno ), ex );
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    /**
     * The calibration curve of the unknown microphone from two measurements of the same speaker
     * and position: the unknown microphone's level minus the known microphone's level on each 1/24
     * octave point that both measured, set to 0 dB at 1 kHz, as text for the calibration editor
     * ("f dB" a line). Two different measurements must be chosen.
     */
    public static String calibrationText( Context context, Measurement known, Measurement unknown )
    {
        Measurement.FRSMOO mode = Measurement.FRSMOO.OCT_24;
        // Both lengths are taken with 1/24-octave smoothing, the same mode used by getFrValue
        // below.
        int knownLength = known.getFrLength( context, mode );
        int unknownLength = unknown.getFrLength( context, mode );
        // The shared window is in absolute table indexes. For example, known start 10 with length
        // 100 covers 10..110, and unknown start 30 with length 200 covers 30..230. That gives from
        // 30 and to 110, which is 80 points.
        int from = Math.max( known.startIndex, unknown.startIndex );
        int to = Math.min( known.startIndex + knownLength, unknown.startIndex + unknownLength );
        // Fewer than two shared points yield null, which computeCalibration reports as having no
        // common frequency range.
        if ( to - from < 2 )
        {
            return null;
        }
        double[] difference = new double[ to - from ];
        for ( int i = from; i < to; i++ )
        {
            // Each curve is read relative to its own start index; in the example, i = 30 reads
            // unknown point 0 and known point 20.
            difference[ i - from ] = unknown.getFrValue( i - unknown.startIndex, mode ) - known.getFrValue( i - known.startIndex, mode );
        }
        // The 1 kHz point is placed inside the window and clamped to the array. With from 30 and a
        // table index of 70 for 1 kHz, reference is 40. If 1 kHz lies below the window, the first
        // point is used; if above, the last.
        int reference = Math.max( 0, Math.min( difference.length - 1, FrequencyTable.indexOf( 1000.0 ) - from ) );
        double offset = difference[ reference ];
        StringBuilder text = new StringBuilder( "// calibration of " ).append( unknown.getDirBaseName() )
                .append( " from " ).append( known.getDirBaseName() ).append( " (f[Hz] level[dB])\n" );
        for ( int i = 0; i < difference.length; i++ )
        {
            // Locale.ENGLISH forces a dot as decimal separator on any device locale. The frequency
            // comes from the absolute index from + i.
            text.append( String.format( Locale.ENGLISH, "%.2f %.2f\n", FrequencyTable.frequencies[ from + i ], difference[ i ] - offset ) );
        }
        return text.toString();
    }

    // ----------------------------------------------------------------------------------------------------------------
    /** The calculate button: the curve of the two chosen measurements goes into the calibration editor. */
    public final void computeCalibration()
    {
        try
        {
            // A spinner with no selection returns -1, which the check below rejects.
            int knownIndex = knownSpinner.getSelectedItemPosition();
            int unknownIndex = unknownSpinner.getSelectedItemPosition();
            if ( measurements == null || knownIndex < 0 || unknownIndex < 0 || knownIndex == unknownIndex )
            {
                showError( AudioUtil2.pickLocalized( "ERROR - Please choose two different measurements.",
                        "FEHLER - Bitte zwei verschiedene Messungen w\u00e4hlen." ) );
                // a fixable choice: Calculate stays usable
                requireActivity().findViewById( ViewIds.buttonCalculateCalibrationDlg_Mic2M ).setEnabled( true );
                return;
            }
            // Spinner positions are used directly as list indexes; a position past the end of
            // measurements throws, and the exception is logged with tag 34677.
            String text = calibrationText( requireContext(), measurements.get( knownIndex ), measurements.get( unknownIndex ) );
            if ( text == null )
            {
                // Unlike the selection error, this path leaves Calculate disabled after showError.
                showError( AudioUtil2.pickLocalized( "ERROR - The two measurements have no common frequency range.",
                        "FEHLER - Die beiden Messungen haben keinen gemeinsamen Frequenzbereich." ) );
                return;
            }
            calibrationcurve.setCalibrationDataAndMessage( text, "" );
            // The dialog is dismissed only after the editor has accepted the text.
            dismiss();
        }
        catch( Exception ex )
        {
            FileUtils.logError( requireActivity(), "", "34677 ", ex );
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    public final void showError( String text )
    {
        try
        {
            TextView error = ( TextView )requireActivity().findViewById( IdRes.textViewErrorDlg_Mic2M );
            // Non-null text shows the message and disables Calculate. Null hides the line, clears
            // it and enables Calculate.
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
