/*
 * Shows a waterfall plot of one chosen measurement as a stack of frequency-response curves over
 * time, computed either from FFT windows or from wavelets on a background thread. The static
 * setting objects are the shared state: putSettings writes them into a table, loadSettings reads
 * them back from the plugin data manager's cached values, and buildRequest, describeRange,
 * fillDetails and buildSettingsTable derive requests and HTML text from them. onCreateView wires
 * the views, and onResume reloads the settings and calls refreshPlot, which sets the axes and
 * calls startMeasurement. That method starts a WaveletTask or FftTask thread with this fragment as
 * its listener. The task then calls updateGui with init, add, last or cancel actions, which clear
 * the plot or add one series per curve index.
 */
package unnamed;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.CatmullRomInterpolator;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import unnamed.Measurement.FRSMOO;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements UpdateListener2 so the task threads started here can report back through updateGui;
 * startMeasurement and updateGui are both synchronized on the instance, so a new start and
 * incoming curves do not interleave.
 */
public class WaterfallFragment extends DialogFragment implements UpdateListener2
{
	/**
	 * Host activity; onCreateView keeps a value that is already set and only otherwise takes
	 * getActivity(), so it stays null until the view is first created.
	 */
	public transient ResponseActivity responseActivity;
	public MaterialButtonToggleGroup smoothingToggleGroup, highestFreqToggleGroup, slicesReductionToggleGroup, fftTimeReductionToggleGroup;
	public TextView progressView, detailsView, hintView;
	public ToggleButton fftWaveletToggle;
	public Spinner measurementSpinner, smoothingSpinner, waveletsPerOctSpinner;
	public Button changeFftButton;
	public ProgressBar progressBar;
	public XYPlot plot;
	/**
	 * Line colors indexed by curve number; updateGui rebuilds the array only when it is null or
	 * shorter than the current curve count, so a later run reuses the colors from an earlier run
	 * whenever there are enough.
	 */
	public String colors[];
	/**
	 * Set by startMeasurement and read by updateGui to show the seconds elapsed since rendering
	 * began.
	 */
	public long renderStartTime;
	public LinearLayout demoOverlay;
	/**
	 * The same key names the mode in StringSetting, in putSettings and in loadSettings, so
	 * changing it here changes where the mode is stored and read.
	 */
	public final static String waveletOrFft = "wfPlotWaveletOrFFT";

	public final static StringSetting waveletOrFftSetting = new StringSetting( waveletOrFft, "Mode", "Arbeitsweise", "fft" );
	public final static StringSetting constraintSetting = new StringSetting( "wfPlotFDWWFConstraint", "WF WFConstraint", "WF WFConstraint", "Free" );
	/**
	 * The third argument of each IntSetting matches the number putSettings writes when registering
	 * defaults, for example 2 dB here and 20 slices below.
	 */
	public final static IntSetting layoutDistDbSetting = new IntSetting( 0, 50, 2, "wfPlotLayoutDistDB", "Vertical distance between slices [dB]", "Vertikaler Abstand der Zeitscheiben [dB]");
	public final static IntSetting slicesSetting = new IntSetting( 1, 100, 20, "wfPlotSlices", "Number of slices", "Zahl der Zeitscheiben" );
	public final static IntSetting waveletMsSetting = new IntSetting( 5, 100, 20, "wfPlotWAVELETms", "Wavelet ms", "Wavelet ms" );
	public final static IntSetting waveletsPerOctSetting = new IntSetting( 1, 10, 1, "wfPlotWaveletsPerOct", "Wavelets per Oct", "Wavelets per Oct" );
	public final static IntSetting firstRiseSetting = new IntSetting( 0, 100, 20, "wfPlotFFTWndwFirstRise_ms", "First Rise time [ms]", "Erste Rise Time [ms]" );
	public final static IntSetting firstTopFallSetting = new IntSetting( 2, 500, 100, "wfPlotFFTWndwFirstTopAndFALLms", "First Top+Fall [ms]", "Erste Top+Fall [ms]" );
	public final static IntSetting lastRiseSetting = new IntSetting( 0, 100, 20, "wfPlotFFTWndwLastRise_ms", "Last Rise time [ms]", "Letzte Rise Time [ms]" );
	public final static IntSetting lastTopFallSetting = new IntSetting( 2, 500, 100, "wfPlotFFTWndwLastTopAndFALLms", "Last Top+Fall [ms]", "Letzte Top+Fall [ms]" );
	/**
	 * Its value is used both as the FRSMOO code in updateGui and as the id that loadSettings
	 * selects in the smoothing spinner.
	 */
	public final static IntSetting smoothingSetting = new IntSetting( 0, Integer.MAX_VALUE, 2, "wfPlotFrSmoothing", "Smoothing", "Glättung" );
	public final static IntSetting startMsSetting = new IntSetting( -10, 1000, 0, "wfPlotFirstWindowATms", "Start [ms]", "Start [ms]" );
	public final static IntSetting endMsSetting = new IntSetting( -10, 2000, 200, "wfPlotLastWindowATms", "End [ms]", "Ende [ms]" );
	/**
	 * updateGui applies interpolation only for values from 2 to 19, so the "1" toggle button turns
	 * it off and 0 also draws straight segments.
	 */
	public final static IntSetting catmullRomSetting = new IntSetting( 0, 10, 3, "wfPlotCatmullRomSmoothing", "Catmull Rom smoothing", "Catmull Rom Glättung" );
	/**
	 * refreshPlot and updateGui clamp this to 200..20000 Hz, so the default Integer.MAX_VALUE acts
	 * as 20000 and 150 acts as 200.
	 */
	public final static IntSetting maxFreqSetting = new IntSetting( 100, Integer.MAX_VALUE, Integer.MAX_VALUE, "wfPlotHighestFreq", "Max. freq. [Hz]", "Max. Freq. [Hz]" );
	/**
	 * Divisor for the FFT slice count in startMeasurement; for example 20 slices with factor 4
	 * give 5 curves.
	 */
	public final static IntSetting slicesReductionSetting = new IntSetting( 1, 4, 1, "wfPlotSlicesReductionFactor", "Less slices", "Weniger Slices" );
	/**
	 * Divisor for the FFT window rise and top+fall times in startMeasurement; integer division, so
	 * 25 ms with factor 4 gives 6 ms.
	 */
	public final static IntSetting fftReductionSetting = new IntSetting( 1, 4, 1, "wfPlotFFTTimeReductionFactor", "FFT Reduction", "FFT Reduction" );

	/**
	 * openWaterfall opens the fragment only while this is null, and buildSettingsTable prints "No
	 * graphics" while it is null or empty.
	 */
	public static String pendingResult;
	/**
	 * Backing list of the smoothing spinner adapter; onCreateView clears it before refilling, so
	 * recreating the view does not duplicate items.
	 */
	public final ArrayList smoothingOptions = new ArrayList();
	/**
	 * Backing list of the measurement spinner; each item's tag holds the Measurement that
	 * refreshPlot later reads.
	 */
	public final ArrayList spinnerItems;
	/**
	 * Checked measurements of the activity, fetched again in onCreateView and onResume; updateGui
	 * only reads their count.
	 */
	public Vector measurements;
	public boolean viewCreated, initialized;
	/**
	 * Static, so it counts the 100-500 Hz hint toasts across all instances; the post-increment
	 * runs only when the earlier conditions hold, so the values 0 to 9 allow exactly ten toasts.
	 */
	public static int countTooYoungMeasurementWF = 0;
	/**
	 * Set by openWaterfall from its spectrumCallback argument.
	 */
	public CloseListener callback;

	{
		AudioUtil2.pickLocalized( "BAND WIDTH", "BANDBREITE" );
		AudioUtil2.pickLocalized( "TOTAL TIME", "GESAMT ZEIT" );
		spinnerItems = new ArrayList();
	}

	/**
	 * Writes every waterfall setting except lastRiseSetting, lastTopFallSetting and
	 * constraintSetting into data under its key through DspOptionNames.appendAndPut. With
	 * registerAsDefaultSetting it writes fixed default numbers instead of the current values.
	 */
	public static void putSettings( Hashtable data, boolean registerAsDefaultSetting )
	{
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 2 : layoutDistDbSetting.value, "", data, "wfPlotLayoutDistDB" );

		// The mode is a plain string, so it is put directly instead of going through appendAndPut;
		// defaults register "wavelet".
		data.put( waveletOrFft, registerAsDefaultSetting ? "wavelet" : waveletOrFftSetting.value );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 1 : waveletsPerOctSetting.value, "", data, "wfPlotWaveletsPerOct" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 2 : smoothingSetting.value, "", data, "wfPlotFrSmoothing" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting?100 : firstTopFallSetting.value, "", data, "wfPlotFFTWndwFirstTopAndFALLms" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting?200 : endMsSetting.value, "", data, "wfPlotLastWindowATms" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 20 : waveletMsSetting.value, "", data, "wfPlotWAVELETms" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 20 : firstRiseSetting.value, "", data, "wfPlotFFTWndwFirstRise_ms" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 20 : slicesSetting.value, "", data, "wfPlotSlices" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 0 : startMsSetting.value, "", data, "wfPlotFirstWindowATms" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 3 : catmullRomSetting.value, "", data, "wfPlotCatmullRomSmoothing" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? Integer.MAX_VALUE : maxFreqSetting.value, "", data, "wfPlotHighestFreq" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 1 : slicesReductionSetting.value, "", data, "wfPlotSlicesReductionFactor" );
		DspOptionNames.appendAndPut( new StringBuilder(), registerAsDefaultSetting ? 1 : fftReductionSetting.value, "", data, "wfPlotFFTTimeReductionFactor" );
	}

	/**
	 * Fills the text view with an HTML table of the FFT windows of mr, or with a short wavelet
	 * range note when mr.type is not "fft". Any exception is logged with code 10047, and
	 * _constraint is used only in that log text.
	 */
	public static void fillDetails( Activity activity, TextView _textViewXXOverlayFFTDetails, MeasurementRequest mr, int _constraint )
	{
		try
		{
			// Each element is cast to FrequencyWindow below, and its sample positions are turned
			// into milliseconds by samplesToMs.
			Vector slices = mr.buildWindows( 1000 );
			String s = "<html><body><pre>IR Windows [ms]   to IR zero | rise all<br/>\r\n";
			// Sketches the window shape with edge markers 1 to 5 that label the five time columns;
			// the last two columns give the rise length (marker 1 to 2) and the whole window
			// length (marker 1 to 5).
			s += "      __\u2081/\u00B2\u00AF\u00AF\u00AF\u00AF\u00AF\u00AF\u00B3\u00AF\u00AF\u00AF\u00AF\u00AF\u00AF\u2074\\\u2085_  | 1-2  1-5";
			for ( int ii=0; ii<slices.size(); ii++)
			{
				// Each row shows start, riseEnd, topStart, topEnd and fallEnd in ms, then
				// riseEnd-start and fallEnd-start, so a window starting at 0 ms shows the same
				// number in columns 2 and 6.
				FrequencyWindow cw = (FrequencyWindow) slices.get(ii);
				// "font*color" holds no space, so the global space-to-&nbsp; replace below leaves
				// the tag intact; it is turned back into "font color" afterwards. Colors cycle
				// through hexColors indices 1..9, then 0.
				s +=  "<font*color='" + GuiUtil.hexColors[(ii+1) % 10] + "'>"
					+ String.format( Locale.ENGLISH, "<br/>\r\n%2d) %4d %4d %4d %4d %4d |%4d %4d ", ii+1,
							cw.samplesToMs( cw.start ), cw.samplesToMs( cw.riseEnd ), cw.samplesToMs( cw.topStart ), cw.samplesToMs( cw.topEnd ), cw.samplesToMs( cw.fallEnd ),
							cw.samplesToMs( cw.riseEnd - cw.start ), cw.samplesToMs( cw.fallEnd - cw.start ) )
					+ "</font>";
			}
			// Every space becomes &nbsp; so the column alignment of the pre block survives
			// Html.fromHtml.
			s = ( s + "</pre></body></html>" ).replace( " ", "&nbsp;" ).replace( "font*color", "font color" );
			// In wavelet mode only the total span 0..lastWindowMs is shown, because the per-window
			// edges exist only for FFT requests.
			String sw = "<html><body><pre>Wavelet<br/>\r\n0.."+mr.lastWindowMs+" ms<br/>\r\n"
				+AudioUtil2.pickLocalized("To change, switch to [FFT]", "Zum Ändern auf [FFT] umschalten.") + "</body></html>";
			// The text is chosen by mr.type, not by the toggle button; the null image getter and
			// tag handler leave the font tags to Html.fromHtml's own handling.
			_textViewXXOverlayFFTDetails.setText( Html.fromHtml( mr.type.equals("fft") ? s : sw, 0, null, null ) );
		}
		catch ( Exception e )
		{
			FileUtils.logError( activity, "RAF", "10047 " + ( _textViewXXOverlayFFTDetails == null ? "_textViewXXOverlayFFTDetails==null " : "" ) + ( _constraint == 0 ? "_constraint==null" : "" ), e );
		}
	}

	/**
	 * Builds a request from the current static settings, so it must run after loadSettings if the
	 * text is to reflect stored values.
	 */
	public static void showDetails( Activity activity, TextView _textViewXXOverlayFFTDetails )
	{
		MeasurementRequest mr = buildRequest();
		int _constraint = MathUtil.parseConstraint( constraintSetting.value );
		fillDetails( activity, _textViewXXOverlayFFTDetails, mr, _constraint );
	}

	/**
	 * Returns an HTML table summarizing the waterfall settings. Each row starts with "<tr><td>",
	 * passes the setting and the "</td><td>" separator to DspOptionNames.appendValue, then appends
	 * the raw value and closes the row. Which rows appear depends on the mode and on whether each
	 * reduction factor exceeds 1.
	 */
	public static StringBuilder buildSettingsTable()
	{
		StringBuilder html = new StringBuilder( "<table class=\"table\"><thead>\n" );
		html.append( "<tr><th colspan=2>Waterfall</th></tr>\n</thead><tbody>\n" );

		if ( pendingResult == null || pendingResult.isEmpty() )
			html.append( "<tr><td colspan=2>" ).append( AudioUtil2.pickLocalized( "No graphics", "Keine Graphik" ) ).append( "</td></tr>\n" );
		else
		{
			html.append( "<tr><td colspan=\"2\">"+describeRange() + "</td></tr>\n" );
			html.append( "<tr><td>" + waveletOrFftSetting.getLabel()+ "</td><td>" + waveletOrFftSetting.value + "</td></tr>\n" );
			StringBuilder smoothingRow = new StringBuilder( "<tr><td>" );
			DspOptionNames.appendValue( smoothingSetting, smoothingRow, "</td><td>" );
			html.append( smoothingRow.append( smoothingSetting.value ).append( "</td></tr>\n" ).toString() );

			StringBuilder line2 = new StringBuilder();
			StringBuilder startRow = new StringBuilder( "<tr><td>" );
			DspOptionNames.appendValue( startMsSetting, startRow, "</td><td>" );
			line2.append( startRow.append( startMsSetting.value ).append( "</td></tr>\n" ).toString() );
			StringBuilder endRow = new StringBuilder( "<tr><td>" );
			DspOptionNames.appendValue( endMsSetting, endRow, "</td><td>" );
			line2.append( endRow.append( endMsSetting.value ).append( "</td></tr>\n" ).toString() );

			// Any mode other than exactly "fft", including null, is listed as wavelet here; the
			// constant-first equals keeps a null value from throwing.
			if ( !"fft".equals( waveletOrFftSetting.value ) )
			{
				StringBuilder waveletsRow = new StringBuilder( "<tr><td>" );
				DspOptionNames.appendValue( waveletsPerOctSetting, waveletsRow, "</td><td>" );
				line2.append( waveletsRow.append( waveletsPerOctSetting.value ).append( "</td></tr>\n" ).toString() );
			}
			else
			{
				StringBuilder slicesRow = new StringBuilder( "<tr><td>" );
				DspOptionNames.appendValue( slicesSetting, slicesRow, "</td><td>" );
				line2.append( slicesRow.append( slicesSetting.value ).append( "</td></tr>\n" ).toString() );
				StringBuilder riseRow = new StringBuilder( "<tr><td>" );
				DspOptionNames.appendValue( firstRiseSetting, riseRow, "</td><td>" );
				line2.append( riseRow.append( firstRiseSetting.value ).append( "</td></tr>\n" ).toString() );
				StringBuilder topFallRow = new StringBuilder( "<tr><td>" );
				DspOptionNames.appendValue( firstTopFallSetting, topFallRow, "</td><td>" );
				line2.append( topFallRow.append( firstTopFallSetting.value ).append( "</td></tr>\n" ).toString() );
			}
			html.append( line2 );

			StringBuilder distRow = new StringBuilder( "<tr><td>" );
			DspOptionNames.appendValue( layoutDistDbSetting, distRow, "</td><td>" );
			html.append( distRow.append( layoutDistDbSetting.value ).append( "</td></tr>\n" ).toString() );
			// Reduction rows appear only when a factor is above its neutral value 1, so a table at
			// the defaults omits them.
			if (slicesReductionSetting.value>1)
			{
				StringBuilder reductionRow = new StringBuilder( "<tr><td>" );
				DspOptionNames.appendValue( slicesReductionSetting, reductionRow, "</td><td>" );
				html.append( reductionRow.append( slicesReductionSetting.value ).append( "</td></tr>\n" ).toString() );
			}
			if (fftReductionSetting.value>1)
			{
				StringBuilder reductionRow = new StringBuilder( "<tr><td>" );
				DspOptionNames.appendValue( fftReductionSetting, reductionRow, "</td><td>" );
				html.append( reductionRow.append( fftReductionSetting.value ).append( "</td></tr>\n" ).toString() );
			}
		}

		html.append( "</tbody>\n</table>\n" );
		return html;
	}

	/**
	 * Adds a new fragment to android.R.id.content with a plain transaction rather than
	 * DialogFragment.show, and only while pendingResult is null. The return value is that same
	 * pendingResult, so callers get null whenever a fragment was opened.
	 */
	public static String openWaterfall( ResponseActivity activity, CloseListener spectrumCallback )
	{
		if ( pendingResult ==null )
		{
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			WaterfallFragment fragment = new WaterfallFragment();
			fragment.callback = spectrumCallback;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setTransition(4097);
			transaction.add(android.R.id.content, fragment, null);
			transaction.commit();
		}
		return pendingResult;
	}

	// short description of the current range / window settings
	public static String describeRange()
	{
		// Wavelet range, e.g. the defaults give 200 + 20 + 100 = 320 ms.
		int totalUntil0 = endMsSetting.value + firstRiseSetting.value + firstTopFallSetting.value;
		// FFT window length, rise plus top+fall; the defaults give 120 ms, printed below as
		// 1000/120 ≈ "8 Hz".
		int ibl = firstRiseSetting.value + firstTopFallSetting.value;
		if ( waveletOrFftSetting.value.equals( "fft" ) )
		{
			// Capped at 99 curves; with 20 slices and 200 ms the text reads 20 curves for 19
			// intervals of 200/19 ≈ 10.5 ms each.
			int usedSlices = Math.min( 99, slicesSetting.value );
			String note1 = slicesReductionSetting.value <=1 ? "" : " Performance: #Curves 1/" + slicesReductionSetting.value,
					note2 = fftReductionSetting.value <=1 ? "" : "Performance: FFT-Time 1/" + fftReductionSetting.value;
			StringBuilder sb = new StringBuilder( "FFT " );
			sb.append( AudioUtil2.pickLocalized("Range ", "Bereich ") ).append( endMsSetting.value ).append( " ms: " ).append( usedSlices )
					.append( AudioUtil2.pickLocalized(" Curves for "," Kurven für ") ).append( usedSlices - 1 )
					.append( AudioUtil2.pickLocalized(" Intervals ", " Intervalle ") )
					.append( usedSlices > 1? String.format( Locale.ENGLISH, "à %.1f ms.", (double) endMsSetting.value / (double) (usedSlices - 1)  ) : "" )
					.append( " Wndw " ).append( ibl ).append( " ms (" );
			// The division is done in double, so an ibl of 0 would print Infinity instead of
			// throwing.
			MathUtil.appendFormatted( Locale.ENGLISH, "%.0f", new Object[] { 1000.0/(double) ibl }, sb, " Hz). " );
			return sb.append( note1 ).append( note2 ).toString();
		}
		else
			return new StringBuilder( "Wavelet 1/" ).append( waveletsPerOctSetting.value ).append( " Oct. " ).append( AudioUtil2.pickLocalized("Range: ", "Bereich: ") ).append( totalUntil0 ).append( " ms" ).toString();
	}

	/**
	 * Builds a request from the unreduced static settings; startMeasurement then overwrites its
	 * slice count and window times with reduced values.
	 */
	public static MeasurementRequest buildRequest()
	{
		return new MeasurementRequest( 4, waveletOrFftSetting.value, firstRiseSetting.value, lastRiseSetting.value, firstTopFallSetting.value,
						lastTopFallSetting.value, startMsSetting.value, endMsSetting.value, slicesSetting.value );
	}

	/**
	 * Clears the plot and starts one background thread: a WaveletTask when the toggle is
	 * unchecked, otherwise an FftTask. The thread receives this fragment and reports back through
	 * updateGui. Exceptions while starting are logged with code 46745.
	 */
	public final synchronized void startMeasurement( Measurement m, final String reason )
	{
		try
		{
			plot.clear(); plot.redraw();
			Thread mt;
			renderStartTime = SystemClock.uptimeMillis();
			// The toggle state, not waveletOrFftSetting.value, chooses the mode; loadSettings sets
			// the toggle from the setting so the two agree after a load.
			if ( !fftWaveletToggle.isChecked() )
			{ // wavelet
				// The wavelet span adds the first window length to endMs, matching the "Range"
				// figure describeRange shows, e.g. 320 ms at the defaults; the reduction factors
				// do not apply to wavelets.
				int totalMs = firstRiseSetting.value + firstTopFallSetting.value + endMsSetting.value;
				mt = new Thread( new WaveletTask( responseActivity, false, waveletsPerOctSetting.value, totalMs, m, this, "WF.setMeasurementOrLayout_wavelet by " + reason ), "GarborWaveletsWF" );
				mt.start();
			}
			else
			{ // FFT
				MeasurementRequest req = buildRequest();
				// Factors of 1 or less are treated as 1, so the divisor is never zero; e.g. 20
				// slices with reduction 2 request 10 curves.
				req.sliceCount = slicesSetting.value/(slicesReductionSetting.value>1? slicesReductionSetting.value:1);
				req.firstRiseMs = firstRiseSetting.value/(fftReductionSetting.value>1? fftReductionSetting.value:1);
				req.firstTopFallMs = firstTopFallSetting.value/(fftReductionSetting.value>1? fftReductionSetting.value:1);
				req.lastRiseMs = lastRiseSetting.value/(fftReductionSetting.value>1? fftReductionSetting.value:1);
				req.lastTopFallMs = lastTopFallSetting.value/(fftReductionSetting.value>1? fftReductionSetting.value:1);
				// Clearing irCache makes updateGui skip drawing until the cache is filled again,
				// so curves from an earlier run are not shown with the new settings.
				m.irCache = null;
				// FftTask.counter is static and shared, so each FFT run gets a new id, and
				// updateGui's log label shows the latest one.
				int jobId = ++FftTask.counter;
				mt = new Thread( new FftTask( responseActivity, this, m, jobId, req, "WF.setMeasurementOrLayout_fft by " + reason ), "FFT_WF" );
				mt.start();
			}
		}
		catch (Exception e)
		{
			FileUtils.logError( responseActivity, "RAF", "46745 " , e );
		}
	}

	/**
	 * Inflates the layout, resolves the host activity and reads the checked measurements. With
	 * none checked it shows a toast, dismisses and returns early, leaving plot and the other view
	 * fields unset. Otherwise it fills the two spinners, sets the toggle-group tags and attaches
	 * the click and selection listeners.
	 */
	@Override public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( LayoutResources.fragment_response_wf, container, false );
		responseActivity = (ResponseActivity)( responseActivity != null ? responseActivity : getActivity() );
		viewCreated = true;
		measurements = responseActivity.getCheckedMeasurements("WF.onCreateView");
		if (measurements.isEmpty())
		{
			GuiUtil.showToastLong( responseActivity, responseActivity.getString(StringResourceIds.please_select_at_least_1_m) );
			dismiss();
			return view;
		}

		view.findViewById( ViewIds.constraintLayoutWF ).setOnClickListener( new ClickListenerNoOp( 0 ) );
		plot = (XYPlot)view.findViewById( ViewIds.XYPlotWF );
		plot.addListener( new PlotListener(this) );
		demoOverlay = (LinearLayout) view.findViewById( ViewIds.linearLayoutWfOverlayDemoModus );
		Button btnPlotLayoutSetting0 = (Button) view.findViewById( IdRes.buttonWfOverlayShop );
		btnPlotLayoutSetting0.setOnClickListener( new MultiClickListener( 11, responseActivity  ) );

		// Enables pan and stretch zoom on both axes; the outer limits that refreshPlot sets bound
		// how far these gestures can move.
		PanZoom.attach( plot, PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH );

		PlotUtil.configurePlot( plot );

		measurementSpinner = (Spinner)view.findViewById( ViewIds.spinnerWfMeasurements );
		// Aliases spinnerItems and clears it, so a second onCreateView does not add every
		// measurement twice; the loop index becomes each item's id.
		final ArrayList measurementItems = spinnerItems;
		measurementItems.clear();
		for ( int i = 0; i<measurements.size(); i++ )
		{
			LabeledItem si = new LabeledItem( ((Measurement) measurements.get( i )).getDirBaseName() + " " + ((Measurement) measurements.get( i )).getSeriesName( false ) + "/" + ((Measurement) measurements.get( i )).getDirBaseName(), i );
			si.tag = measurements.get( i );
			measurementItems.add( si );
		}
		ArrayAdapter  m1Adapter = new ArrayAdapter( responseActivity, LayoutResources.spinner_item_blue_text, measurementItems );
		m1Adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		measurementSpinner.setAdapter( m1Adapter );
		measurementSpinner.setOnItemSelectedListener( new SpinnerItemListener( this, view, 0 ) );

		smoothingSpinner = (Spinner)view.findViewById( ViewIds.spinnerWfOverlaySmoothTyp );
		ArrayList smItems = smoothingOptions;
		smItems.clear();
		smItems.add( new LabeledItem( FRSMOO.OCT_24 ) );
		smItems.add( new LabeledItem( FRSMOO.OCT_8 ) );
		smItems.add( new LabeledItem( FRSMOO.OCT_3 ) );
		smItems.add( new LabeledItem( FRSMOO.OCT_1 ) );
		ArrayAdapter  smoothingAdapter = new ArrayAdapter( responseActivity, LayoutResources.spinner_item_blue_text, smItems );
		smoothingAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		smoothingSpinner.setAdapter( smoothingAdapter );
		smoothingSpinner.setOnItemSelectedListener( new SpinnerItemListener( this, view, 1 ) );

		View buttonTrans = view.findViewById( IdRes.buttonWfOverlayTrans );
		buttonTrans.setOnClickListener( new TransOrCloseListener( this, view, 0 ));

		View btnPlotLayoutSetting = view.findViewById( IdRes.buttonWfOverlayRedraw );
		btnPlotLayoutSetting.setOnClickListener( new ActionClickListener( this, 3 ) );

		View buttonClose = view.findViewById( IdRes.buttonWFOverlayClose );
		buttonClose.setOnClickListener( new TransOrCloseListener( this, view, 1 ));

		detailsView = (TextView) view.findViewById( ViewIds.textViewWFOverlayFFTDetails );

		changeFftButton = (Button)view.findViewById( IdRes.buttonWFOverlayChangeFFT );
		changeFftButton.setOnClickListener( new ActionClickListener( this, 4 ) );
		fftWaveletToggle = (ToggleButton) view.findViewById( ViewIds.toggleButtonWFOverlayFftWavelet );
		fftWaveletToggle.setOnClickListener( new ActionClickListener( this, 5 ) );
		waveletsPerOctSpinner = (Spinner)view.findViewById( ViewIds.spinnerWFOverlayWaveletsPerOct );
		ArrayAdapter  degaToAdapter = new ArrayAdapter( responseActivity, LayoutResources.spinner_item_blue_text, PlotUtil.waveletOctaveItems() );
		degaToAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		waveletsPerOctSpinner.setAdapter( degaToAdapter );
		waveletsPerOctSpinner.setOnItemSelectedListener( new SelectionListener( 9, this ) );

		Button buttonWFOverlayDistMinus = (Button)view.findViewById( IdRes.buttonWFOverlayDistMinus );
		Button buttonWFOverlayDistPlus = (Button)view.findViewById( IdRes.buttonWFOverlayDistPlus );
		ActionClickListener2 distClickListener = new ActionClickListener2( this, buttonWFOverlayDistMinus, view, 8 );
		buttonWFOverlayDistMinus.setOnClickListener( distClickListener );
		buttonWFOverlayDistPlus.setOnClickListener( distClickListener );

		progressView = (TextView) view.findViewById( ViewIds.textViewWfOverlayProgressBar );
		progressBar = (ProgressBar)view.findViewById( ViewIds.progressBarWFOverlay );

		smoothingToggleGroup = (MaterialButtonToggleGroup) view.findViewById( ViewIds.materialButtonToggleGroupWfOverlayPerformanceSmoothing );
		highestFreqToggleGroup = (MaterialButtonToggleGroup) view.findViewById( ViewIds.materialButtonToggleGroupWfOverlayPerformanceHighestFreq );
		slicesReductionToggleGroup = (MaterialButtonToggleGroup) view.findViewById( ViewIds.materialButtonToggleGroupWfOverlayPerformanceSlicesReductionFactor );
		fftTimeReductionToggleGroup = (MaterialButtonToggleGroup) view.findViewById( ViewIds.materialButtonToggleGroupWfOverlayPerformanceFFTTimeReductionFactor );
		// All four groups share one listener class with the same code 11; the group and its
		// checked button tell the cases apart.
		MaterialButtonToggleGroup[] groups = new MaterialButtonToggleGroup[] { smoothingToggleGroup, highestFreqToggleGroup, slicesReductionToggleGroup, fftTimeReductionToggleGroup};
		TextView smoothingTextView = (TextView) view.findViewById( ViewIds.textViewWfOverlayPerformanceSmoothing );
		TextView highestFreqTextView = (TextView) view.findViewById( ViewIds.textViewWfOverlayPerformanceHighestFreq );
		TextView slicesTextView = (TextView) view.findViewById( ViewIds.textViewWfOverlayPerformanceSlicesReductionFactor );
		TextView fftTimeTextView = (TextView) view.findViewById( ViewIds.textViewWfOverlayPerformanceFFTTimeReductionFactor );
		// Tags are the decimal strings that loadSettings compares with the setting values through
		// checkButtonsByTag, so each tag must equal a possible value, e.g. catmullRom 3 checks the
		// "Mid" button.
		view.findViewById( IdRes.buttonWfOverlayPerformanceSmoothingBest ).setTag( "10" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceSmoothingMid ).setTag( "3" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceSmoothingFastest ).setTag( "1" );
		// The decimal text of Integer.MAX_VALUE matches the default maxFreqSetting, so the
		// unlimited button is checked by default even though refreshPlot clamps the value to 20000
		// Hz.
		view.findViewById( IdRes.buttonWfOverlayPerformanceHighestFreqUnlimited ).setTag( "" + Integer.MAX_VALUE );
		view.findViewById( IdRes.buttonWfOverlayPerformanceHighestFreq2kHz ).setTag( "2000" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceHighestFreq200 ).setTag( "200" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceSlicesReductionFactor1 ).setTag( "1" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceSlicesReductionFactor2 ).setTag( "2" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceSlicesReductionFactor4 ).setTag( "4" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceFFTTimeReductionFactorBest1 ).setTag( "1" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceFFTTimeReductionFactor2 ).setTag( "2" );
		view.findViewById( IdRes.buttonWfOverlayPerformanceFFTTimeReductionFactorFastest4 ).setTag( "4" );
		for (MaterialButtonToggleGroup g : groups)
			g.addOnButtonCheckedListener( new ButtonCheckedListener2(11, this) );

		PlotUtil.setupExplainButton( (Button)view.findViewById(IdRes.buttonWFOverlayExplain), responseActivity, "WF" );
		View buttonReset = view.findViewById( IdRes.buttonWFOverlayResetToDefault );
		buttonReset.setOnClickListener( new ActionClickListener( this, 0 ) );

		hintView = (TextView)view.findViewById( ViewIds.textViewWfOverlayHint );
		View btnPlotLayoutSetting3 = view.findViewById( ViewIds.buttonDoneWF );
		btnPlotLayoutSetting3.setOnClickListener( new ActionClickListener( this, 1 ) );

		View btnSetWF = view.findViewById( IdRes.buttonWfSet );
		btnSetWF.setOnClickListener( new SetClickListener( view, 1 ) );

		View buttonReset2 = view.findViewById( IdRes.buttonWfReset );
		buttonReset2.setOnClickListener( new ActionClickListener( this, 2 ) );
		return view;
	}

	@Override public final void onStart()
	{
		super.onStart();
		// The call only dereferences apsManager.prefsHolder, so it throws if either one is null.
		ApplicationHifiApps.apsManager.prefsHolder.getClass();
	}

	/**
	 * Fetches the measurements again and loads the settings before refreshPlot, because
	 * refreshPlot reads the toggle, the settings and the spinner selection. It also posts a
	 * DelayedRedraw 100 ms later on the main looper, and shows the demo overlay unless
	 * "car_setup.sp_wf" or "ra_meter.sp_wf" is owned. Errors are logged with code 48375.
	 */
	@Override public final void onResume()
	{
		super.onResume();
		FileUtils.logSetting( getContext(), true, "RA.WFFrag", 1, "onResume" );
		try
		{
			measurements = responseActivity.getCheckedMeasurements("WF.onResume");
			loadSettings();

			Handler mHandler = new Handler( Looper.getMainLooper() );
			mHandler.postDelayed( new DelayedRedraw(9,this), 100 );

			refreshPlot( "onResume" );

			PluginDataManager s = ApplicationHifiApps.apsManager;

			boolean visible = s.prefsHolder.isAnyOwned( responseActivity, "car_setup.sp_wf", "ra_meter.sp_wf" );
			demoOverlay.setVisibility(  visible ?View.GONE : View.VISIBLE );

		}
		catch ( Exception e )
		{
			FileUtils.logError( responseActivity, "RAF", "48375 " , e );
		}
	}

	/**
	 * Copies the cached values into the static settings and syncs the controls, but only when
	 * cachedValues is non-null; otherwise the settings keep their previous values. If the mode key
	 * is missing, Hashtable.get gives null, so the toggle is unchecked and both the change-FFT
	 * button and the wavelets spinner are hidden.
	 */
	public final void loadSettings()
	{
		PluginDataManager s = ApplicationHifiApps.apsManager;
		if ( s.cachedValues !=null )
		{
			waveletOrFftSetting.value = (String) s.cachedValues.get( waveletOrFft );
			IntSetting.loadInto( s.cachedValues, layoutDistDbSetting );
			fftWaveletToggle.setChecked( "fft".equals( waveletOrFftSetting.value ) );
			changeFftButton.setVisibility( "fft".equals( waveletOrFftSetting.value ) ? View.VISIBLE : View.GONE );
			waveletsPerOctSpinner.setVisibility( "wavelet".equals( waveletOrFftSetting.value ) ? View.VISIBLE : View.GONE );
			IntSetting.loadInto( s.cachedValues, waveletsPerOctSetting );
			IntSetting.loadInto( s.cachedValues, smoothingSetting );
			GuiUtil.selectSpinnerById( smoothingSpinner, smoothingSetting.value );
			GuiUtil.selectSpinnerById( waveletsPerOctSpinner, waveletsPerOctSetting.value );
			IntSetting.loadInto( s.cachedValues, endMsSetting );
			IntSetting.loadInto( s.cachedValues, waveletMsSetting );
			IntSetting.loadInto( s.cachedValues, firstRiseSetting );
			IntSetting.loadInto( s.cachedValues, firstTopFallSetting );
			IntSetting.loadInto( s.cachedValues, slicesSetting );
			IntSetting.loadInto( s.cachedValues, startMsSetting );
			// Runs after the window and slice settings are loaded, so the details text reflects
			// them.
			showDetails( responseActivity, detailsView );
			IntSetting.loadInto( s.cachedValues, catmullRomSetting );
			GuiUtil.checkButtonsByTag( smoothingToggleGroup, catmullRomSetting.value+"" );
			IntSetting.loadInto( s.cachedValues, maxFreqSetting );
			GuiUtil.checkButtonsByTag( highestFreqToggleGroup, maxFreqSetting.value+"" );
			IntSetting.loadInto( s.cachedValues, slicesReductionSetting );
			GuiUtil.checkButtonsByTag( slicesReductionToggleGroup, slicesReductionSetting.value+"" );
			IntSetting.loadInto( s.cachedValues, fftReductionSetting );
			GuiUtil.checkButtonsByTag( fftTimeReductionToggleGroup, fftReductionSetting.value+"" );
		}
	}

	/**
	 * Sets the axes from the settings and starts a new computation for the measurement selected in
	 * the spinner. All of this runs under the instance monitor, so it cannot interleave with
	 * updateGui.
	 */
	public final void refreshPlot( String reason )
	{
		synchronized (this )
		{
			// Room for every offset curve plus 100 dB below them; e.g. 2 dB spacing with 20 slices
			// gives a range of -140..0.
			Integer upOffset = -100 - layoutDistDbSetting.value * slicesSetting.value;
			int maxAP = 20000;
			// Frequency top, e.g. 2000 stays 2000 and Integer.MAX_VALUE becomes 20000.
			int maxF = Math.min( maxAP, Math.max( 200, maxFreqSetting.value ) );
			plot.setUserDomainOrigin( 20 );
			plot.setUserRangeOrigin( upOffset );
			plot.setDomainStep( StepMode.INCREMENT_BY_VAL, 5000 );
			XYPlotUtils.setRangeStep125(plot, 20 );
			plot.setDomainBoundaries( 20, maxF, BoundaryMode.FIXED );

			plot.setRangeBoundaries( upOffset, 0, BoundaryMode.FIXED );
			// Outer limits equal to the fixed boundaries keep pan and zoom inside the drawn area.
			plot.getOuterLimits().set( 20, maxF, upOffset, 0 );
			final boolean wavelet = !fftWaveletToggle.isChecked();
			plot.setRangeLabel( wavelet?("1/" + waveletsPerOctSetting.value + " oct Wavelet - dB"):slicesSetting.value + " FFT Windows. Bandw:" + (firstRiseSetting.value + firstTopFallSetting.value)  + " ms - dB" );
			plot.setDomainLabel( "Hz" );
			plot.setRangeLabel( describeRange() );
			XYPlotUtils.setLog10Scale(plot);
			// The selected spinner item must carry a Measurement tag. startMeasurement re-enters
			// this monitor, which Java allows for the same thread.
			startMeasurement( (Measurement)( (LabeledItem) measurementSpinner.getSelectedItem() ).tag, "refreshWFPlot by " + reason );
		}
	}

	/**
	 * Receives task progress: action 1 clears the plot, actions 2 and 3 both draw the curve at
	 * curveIndex, and action 4 clears the plot and resets the progress bar. Any other action
	 * throws NullPointerException before the try, so it reaches the caller instead of the log.
	 */
	@Override public final synchronized void updateGui( int jobId, Measurement m, int action, int curveIndex, int progress, String charOrFreqOrShortAnsw, String caller )
	{
		String actionLabel;
		switch ( action )
		{
		case 1: actionLabel = "FG_INIT"; break;
		case 2: actionLabel = "FG_ADD"; break;
		case 3: actionLabel = "FG_LAST"; break;
		case 4: actionLabel = "FG_CANCEL_DONE"; break;
		default: throw new NullPointerException();
		}
		final String actionName = "updateGuiWF(" + actionLabel + ", job " + FftTask.counter + ", " + caller+ ") ";
		StringBuffer sbVars = new StringBuffer( actionName );

		try
		{
			// Shifting by one maps actions 1..4 to cases 0..3.
			switch ( action - 1 )
			{
			case 0:
				plot.clear();
				break;
			case 1:
			case 2:
			{
				// irCache is null from startMeasurement until it is filled again, and curves
				// reported while it is null are skipped.
				if ( m.irCache != null )
				{
					final int smoothingInIntMax1000 = 999;
					FRSMOO frSmooInt = FRSMOO.fromCode( smoothingSetting.value );
					smoothingSetting.toString();
					// Smoothed slices are taken again from irCache with the current smoothing on
					// each call, and only the slice at curveIndex is drawn, so the plot grows by
					// one series per callback.
					Vector sliceGraphs = m.irCache.getSmoothedSlices( responseActivity, frSmooInt, smoothingInIntMax1000, "updateGuiWF by " + caller );
					AudioUtil2.checkAssertion( "58108 vC==" + sliceGraphs + " vm=" + measurements, sliceGraphs != null && measurements != null );
					sbVars.append( "vC[" + sliceGraphs.size() + "] " );
					// At least 3 colors are made, graded from the measurement's line color toward
					// gray; e.g. 2 slices still get 3.
					if ( colors == null || colors.length < sliceGraphs.size() ) // fewer colors than curves
						colors = MeasurementSeries.gradientColors( m.lineColor, Math.max( 3, sliceGraphs.size() ), "#999999" );
					// maxval is subtracted from every point, so a point equal to it lands at 0 dB,
					// the top of the range refreshPlot set.
					double maxval = Waterfall.maxSliceValue( sliceGraphs );

					int maxAPHzA = 20000;
					int maxFrequency = Math.min(maxAPHzA, Math.max( 200, maxFreqSetting.value ) );

					// plot: add curve#
					MeasurementCurve mc = sliceGraphs.size() <= curveIndex ? null : (MeasurementCurve)sliceGraphs.get( curveIndex );
					// A curveIndex past the end of the slice list gives null, so nothing is drawn
					// and the progress display is not updated.
					if ( mc!=null && mc.isValid() )
					{
						AudioUtil2.checkAssertion( "58109 f_Hz" + ( mc.frequenciesHz == null ? "==null" : "[" + mc.frequenciesHz.length + "]" ) + " value_dB"
																	+ ( ( mc.valueDb == null ? "==null" : "[" + mc.valueDb.length + "]" ) ), mc.frequenciesHz != null && mc.valueDb != null );
						sbVars.append( "f_Hz[" + mc.frequenciesHz.length + "] value_dB[" + mc.valueDb.length + "] " );
						// Counts leading points up to maxFrequency and stops at the first point
						// above it, so only an ascending prefix is plotted; e.g. with 2000 Hz a
						// point at 2100 Hz ends the series.
						int usedPts = 0; while ( usedPts<mc.frequenciesHz.length && mc.frequenciesHz[usedPts] <= (double)maxFrequency ) usedPts++;
						FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2( "", usedPts );
						boolean ra_meterSpVisible = ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned( responseActivity, "car_setup.sp_wf", "ra_meter.sp_wf" );
						// The hint is shown only when neither plugin is owned and more than one
						// measurement is checked.
						if ( !ra_meterSpVisible && measurements.size()>1 && countTooYoungMeasurementWF++ < 10 ) {
							GuiUtil.showToastLong( responseActivity,
									"100 - 500 Hz " + AudioUtil2.pickLocalized( "hidden. ", "ausgeblendet. " ) + getString( StringResourceIds.need_ra_meter_sp_wf ) + " Spectrogram and Waterfall" );
						}
						for ( int ti = 0; ti < usedPts; ti++ )
						{
							series.setX( mc.frequenciesHz[ti], ti );
							double db = mc.valueDb[ti];
							// Without ownership, points strictly between 100 and 500 Hz are set to
							// 0 dB before the offsets are applied.
							if ( !ra_meterSpVisible && mc.frequenciesHz[ti] > 100 && mc.frequenciesHz[ti] < 500 ) db = 0;
							// Each curve sits layoutDist dB below the previous one; e.g. with 2 dB
							// the curve at index 5 is lowered by 10 dB.
							series.setY( db - maxval - layoutDistDbSetting.value * curveIndex, ti );
						}

						sbVars.append( "colors[" + colors.length + "]  " );
						// Safe to index: mc is non-null only when curveIndex is below the slice
						// count, and colors has at least that many entries.
						int lineColor = Color.parseColor( colors[curveIndex] );
						// The position in the heat-map scale is the curve's share of all curves,
						// e.g. curve 5 of 20 FFT slices gives 0.25; in FFT mode the divisor is the
						// unreduced slice count, so with reduction 2 the colors stop at about half
						// of the scale.
						int fillColor = ColorMapper.getColor( (double) curveIndex / (double) ( fftWaveletToggle.isChecked() ? slicesSetting.value : sliceGraphs.size() ), HeatMapFormatter.COLOR_SCHEME.CS_BLACK );
						LineAndPointFormatter seriesFormat = new LineAndPointFormatter( Integer.valueOf( lineColor ), null, Integer.valueOf( fillColor ), null );
						seriesFormat.getLinePaint().setStrokeWidth( 1 );
						seriesFormat.setLegendIconEnabled( false );
						PlotUtil.applyLineDash( seriesFormat.getLinePaint(), m.lineDash );

						if ( catmullRomSetting.value > 1 && catmullRomSetting.value<20 )
							seriesFormat.setInterpolationParams( new CatmullRomInterpolator.Params( catmullRomSetting.value, CatmullRomInterpolator.Type.Centripetal ) );

						plot.addSeries( series, seriesFormat );

						// The bar gets half of the reported progress value.
						progressBar.setProgress( progress / 2 );
						// The elapsed time uses integer division, so it counts whole seconds since
						// renderStartTime.
						progressView.setText( curveIndex + AudioUtil2.pickLocalized( " Curves (", " Kurven (" ) + charOrFreqOrShortAnsw + "): " + ( SystemClock.uptimeMillis() - renderStartTime ) / 1000 + " s. Rendering... " );
						plot.redraw();
					}
				}
				break;
			}
			case 3:
				plot.clear();
				progressBar.setProgress( 0 );
				break;
			}
		}
		catch ( Exception e )
		{
			// sbVars holds the list sizes gathered so far, so the log shows how far drawing got
			// before the error.
			FileUtils.logError( responseActivity, "RAF", "93671 " + sbVars, e );
		}
	}

}
