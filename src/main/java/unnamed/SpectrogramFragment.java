/*
 * Shows a spectrogram of one chosen measurement as a heat map, with frequency on a fixed log
 * x-axis from 20 Hz to 20 kHz, time on the y-axis, and colour giving the level relative to the
 * slice maximum. The static settings objects hold the persisted options: loadSettings fills them
 * from the application's cached values, putPresetValues writes them back or writes fixed presets,
 * and buildPlotParams and buildDetailsHtml turn them into a request and an HTML summary.
 * onCreateView binds the views and listeners. onResume loads settings and calls updatePlot, which
 * sets the axes and lets startCalculation run a wavelet or FFT task on a new thread. That task
 * reports back through updateGui, which takes smoothed slices from the measurement's cache and
 * hands x/y/z lists to plotHeatmap, so every instance method needs the views that onCreateView
 * assigns.
 */
package unnamed;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.androidplot.Plot;
import com.androidplot.ui.SizeMetric;
import com.androidplot.ui.SizeMode;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import unnamed.Measurement.FRSMOO;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class SpectrogramFragment extends DialogFragment implements UpdateListener2 {

    /**
     * Static, so it is shared by all instances; openWaterfall adds a fragment only while it is
     * null, and buildDetailsHtml writes its "no graphics" row when it is null or empty.
     */
    public static String fragmentTag;
    
    public XYPlot plot;
    public transient ResponseActivity activity;
    
    public TextView layoutText;
    public Spinner colorRangeStartSpinner;
    public Spinner colorRangeStepsSpinner;
    public TextView toDbText;
    public Spinner measurementSpinner;
    
    public boolean viewCreated=false;
    
    /**
     * Measurements come from the activity's checked set and are reread on every resume; their
     * positions become the ranks of the measurement spinner items.
     */
    public Vector measurements;
    
    public ToggleButton fftToggle;
    public TextView progressText;
    public Spinner waveletOctSpinner;
    public ProgressBar progressBar;
    /**
     * The four item lists back the spinner adapters and are final, so onCreateView clears and
     * refills them instead of replacing them; without the clear, a recreated view would show every
     * entry twice.
     */
    public final ArrayList colorSchemeItems = new ArrayList(); 
    public final ArrayList startDbItems = new ArrayList(); 
    public final ArrayList stepItems = new ArrayList(); 
    public final ArrayList measurementItems = new ArrayList(); 
    public Spinner colorSchemeSpinner;
    public Button changeFftButton;
    /**
     * Counts drawing passes that showed the add-on hint; updateGui only shows the hint while this
     * is below 10.
     */
    public int redrawCount = 0;
    public TextView fftDetailsText;
    public LinearLayout waveletOctLayout;
    public LinearLayout demoModeLayout;
    public CloseListener callback;
    public boolean running;
    
    
    /**
     * Adds a new instance over the activity's content view only when fragmentTag is null, keeping
     * the close callback on it; otherwise nothing is added, and either way the current static tag
     * is returned.
     */
    public static String openWaterfall(ResponseActivity activity, CloseListener cb) {
    	if(fragmentTag == null) {
	    	FragmentManager fm = activity.getSupportFragmentManager();
	    	SpectrogramFragment engineFragment = new SpectrogramFragment();
	    	engineFragment.callback = cb;
	
	    	FragmentTransaction fragmentTransaction = fm.beginTransaction();
	    	fragmentTransaction.setTransition(4097); // open transition
	    	fragmentTransaction.add(android.R.id.content, engineFragment, null);
	        fragmentTransaction.commit();
    	}
    	return fragmentTag;
    }

    
    /**
     * The keys passed to these settings are the same keys that putPresetValues writes and
     * loadSettings reads from the application's cached values, so a renamed key must change in all
     * three places.
     */
    public static final StringSetting waveletOrFftSetting = new StringSetting("spPlotWaveletOrFFT","Wavelet or FFT","Wavelet oder FFT","wavelet");
    public static final StringSetting colorSchemeSetting = new StringSetting("spPlotColorScm","Color scheme","Farbschema","Rainbow");
    public static final StringSetting wfConstraintSetting = new StringSetting("spPlotFDWWFConstraint","WF WFConstraint","WF WFConstraint","Free"); 
    public static final IntSetting dbPerColorSetting = new IntSetting(1, 20, 10, "spPlotDBPerColor", "color change after [dB]", "Farbwechsel nach [dB]"); 
    public static final IntSetting slicesSetting = new IntSetting(1, 100, 10, "spPlotSlices", "Number of slices", "Zahl der Zeitscheiben"); 
    public static final IntSetting waveletMsSetting = new IntSetting(5, 100, 30, "spPlotWAVELETms", "Wavelet ms", "Wavelet ms"); 
    public static final IntSetting waveletsPerOctSetting = new IntSetting(1, 10, 1, "spPlotWaveletsPerOct", "Wavelets per Oct", "Wavelets per Oct"); 
    public static final IntSetting firstWindowMsSetting = new IntSetting(-10,1000,50,"spPlotFirstWindowATms","Start [ms]","Start [ms]"); 
    public static final IntSetting lastWindowMsSetting = new IntSetting(10,2000,100,"spPlotLastWindowATms","End [ms]","Ende [ms]"); 
    public static final IntSetting fftFirstRiseSetting = new IntSetting(0,100,10,"spPlotFFTWndwFirstRise_ms", "First Rise time [ms]", "Erste Rise Time [ms]"); 
    public static final IntSetting fftFirstTopFallSetting = new IntSetting(2,500,110,"spPlotFFTWndwFirstTopAndFALLms", "First Top+Fall [ms]", "Erste Top+Fall [ms]"); 
    public static final IntSetting fftLastRiseSetting = new IntSetting(0,100,10,"spPlotFFTWndwLastRise_ms", "Last Rise time [ms]", "Letzte Rise Time [ms]"); 
    public static final IntSetting fftLastTopFallSetting = new IntSetting(2,500,110,"spPlotFFTWndwLastTopAndFALLms", "Last Top+Fall [ms]", "Letzte Top+Fall [ms]"); 
    public static final IntSetting smoothingSetting = new IntSetting(0,Integer.MAX_VALUE,2,"spPlotFrSmoothing","Smoothing","de"); 
    public static final IntSetting totalMsSetting = new IntSetting(100, 5000, 250, "spPlotTOTALms", "", ""); 
    

    /**
     * Builds a two-column HTML table in which each row pairs a setting label with its value. Only
     * "fft" mode adds the first-rise and first-top-fall rows; any other mode value adds the
     * wavelets-per-octave row instead. Total ms, colour scheme and dB per colour follow in every
     * case.
     */
    public static StringBuilder buildDetailsHtml() {
        StringBuilder html = new StringBuilder("<table class=\"table\"><thead>\n");
        Utils.appendMappedAndCopy("", "m", new StringBuilder("<tr><th colspan=2>Spectrogram"), "</th></tr>\n", html);
        html.append("</thead><tbody>\n");
        
        // With no fragment tag, the body holds a single spanning row and no setting values.
        if(fragmentTag==null || fragmentTag.isEmpty()) {
        	Utils.appendMappedAndCopy("No graphics", "Keine Graphik", new StringBuilder("<tr><td colspan=2>"), "</td></tr>\n", html);
        } else {
        	Utils.appendTwo(new StringBuilder("<tr><td>").append(waveletOrFftSetting.getLabel()).append("</td><td>"), waveletOrFftSetting.value, "</td></tr>\n", html);
        	if ("fft".equals(waveletOrFftSetting.value)) {
        		StringBuilder firstRiseRow = new StringBuilder("<tr><td>");
        		DspOptionNames.appendValue(fftFirstRiseSetting, firstRiseRow, "</td><td>");
        		html.append(firstRiseRow.append(fftFirstRiseSetting.value).append("</td></tr>\n").toString());
        		StringBuilder firstTopFallRow = new StringBuilder("<tr><td>");
        		DspOptionNames.appendValue(fftFirstTopFallSetting, firstTopFallRow, "</td><td>");
        		html.append(firstTopFallRow.append(fftFirstTopFallSetting.value).append("</td></tr>\n").toString());
        	} else {
        		StringBuilder waveletsRow = new StringBuilder("<tr><td>");
        		DspOptionNames.appendValue(waveletsPerOctSetting, waveletsRow, "</td><td>");
        		html.append(waveletsRow.append(waveletsPerOctSetting.value).append("</td></tr>\n").toString());
        	}
        	StringBuilder totalRow = new StringBuilder("<tr><td>");
        	DspOptionNames.appendValue(totalMsSetting, totalRow, "</td><td>");
        	html.append(totalRow.append(totalMsSetting.value).append("</td></tr>\n").toString());
        	html.append("<tr><td>" + colorSchemeSetting.getLabel() + "</td><td>" + colorSchemeSetting.value + "</td></tr>\n");
        	StringBuilder dbPerColorRow = new StringBuilder("<tr><td>");
        	DspOptionNames.appendValue(dbPerColorSetting, dbPerColorRow, "</td><td>");
        	html.append(dbPerColorRow.append(dbPerColorSetting.value).append("</td></tr>\n").toString());
        }
        
        html.append("</tbody>\n</table>\n");
        return html;
    }

	/**
	 * Packs the mode, the four FFT window timings, the first and last window times and the slice
	 * count into one request; loadSettings passes the result to WaterfallFragment.fillDetails so
	 * the details text matches what startCalculation sends.
	 */
	public static MeasurementRequest buildPlotParams() {
		return new MeasurementRequest(4,
		waveletOrFftSetting.value,
		fftFirstRiseSetting.value, fftLastRiseSetting.value, fftFirstTopFallSetting.value, fftLastTopFallSetting.value, 
		firstWindowMsSetting.value, lastWindowMsSetting.value, 
		slicesSetting.value);
	}


	/**
	 * Writes every key this class reads back except the constraint setting. With setWarningPreset
	 * true, each key gets a constant equal to the default its setting declares above (wavelet,
	 * Rainbow, 10, 1, 250, 2, 110, 110, 100, 30, 10, 10, 10, 50); otherwise it gets the current
	 * value.
	 */
	public static void putPresetValues(Hashtable hashtable, boolean setWarningPreset) {
		hashtable.put("spPlotWaveletOrFFT", setWarningPreset ? "wavelet" : waveletOrFftSetting.value);
		hashtable.put("spPlotColorScm", setWarningPreset ? "Rainbow" : colorSchemeSetting.value);
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 10 : dbPerColorSetting.value, "", hashtable, "spPlotDBPerColor");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 1 : waveletsPerOctSetting.value, "", hashtable, "spPlotWaveletsPerOct");
		// Total ms goes in as a plain string concatenation, while the other numeric keys go
		// through DspOptionNames.appendAndPut.
		hashtable.put("spPlotTOTALms", "" + (setWarningPreset ? 250 : totalMsSetting.value));
		
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 1 : waveletsPerOctSetting.value, "", hashtable, "spPlotWaveletsPerOct");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 2 : smoothingSetting.value, "", hashtable, "spPlotFrSmoothing");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 110 : fftFirstTopFallSetting.value, "", hashtable, "spPlotFFTWndwFirstTopAndFALLms");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 110 : fftLastTopFallSetting.value, "", hashtable, "spPlotFFTWndwLastTopAndFALLms");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 100 : lastWindowMsSetting.value, "", hashtable, "spPlotLastWindowATms");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 30 : waveletMsSetting.value, "", hashtable, "spPlotWAVELETms");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 10 : fftFirstRiseSetting.value, "", hashtable, "spPlotFFTWndwFirstRise_ms");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 10 : fftLastRiseSetting.value, "", hashtable, "spPlotFFTWndwLastRise_ms");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 10 : slicesSetting.value, "", hashtable, "spPlotSlices");
		DspOptionNames.appendAndPut(new StringBuilder(), setWarningPreset ? 50 : firstWindowMsSetting.value, "", hashtable, "spPlotFirstWindowATms");
	}

	
    /**
     * Locked on this instance, so two callers cannot interleave the axis setup and the start of a
     * calculation.
     */
    public final void updatePlot(String caller) {
		synchronized(this) {
        	// The start is raised to no less than -10 ms, so a setting of -20 becomes -10.
        	int start = Math.max(-10, firstWindowMsSetting.value);
            // The upper time bound is lastWindow, and is at least 100. The
            // defaults of 50 and 100 give start 50 and end max(100, 100) = 100.
            int end = Math.max(100, lastWindowMsSetting.value);

        	// The x-axis is frequency, fixed to 20 Hz to 20 kHz with the same outer limits as the
        	// boundaries, so pan and zoom cannot leave that box.
        	plot.setUserDomainOrigin(20);
            plot.setUserRangeOrigin(0);
            plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000);
            XYPlotUtils.setRangeStep125(plot, 20);
            plot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
            plot.setRangeBoundaries(start, end, BoundaryMode.FIXED);
            plot.getOuterLimits().set(20, 20000, start, end);
            
            // The y-axis label follows the toggle and not the stored mode string. With FFT and the
            // defaults it reads " FFT Bandwidth 120 ms ", from 110 top+fall plus 10 rise.
            if(!fftToggle.isChecked()) {
	        	plot.setRangeLabel(" 1/"+waveletsPerOctSetting.value+" oct Wavelet ");
            } else {
		        String t = AudioUtil2.pickLocalized("Bandwidth ", "Bandbreite ");
	        	plot.setRangeLabel(" FFT "+t+(fftFirstTopFallSetting.value+fftFirstRiseSetting.value)+" ms ");
            }
	        plot.setDomainLabel("Hz");
            XYPlotUtils.setLog10Scale(plot);
            // The selected spinner item carries its Measurement in tag, set in onCreateView; a
            // spinner with no selection would fail here before any calculation starts.
            Measurement measurement = (Measurement) ((LabeledItem)measurementSpinner.getSelectedItem()).tag;
            startCalculation(measurement, caller);
            plot.redraw();
        }
    }

    /**
     * The colour range runs from the start rank down by four times the step rank: start 0 dB with
     * 10 dB steps gives "to -40 dB". Any exception, such as a spinner without a selection, is
     * logged and the label shows "-".
     */
    public final void updateColorRangeLabel() {
    	try {
        	String ts = AudioUtil2.pickLocalized("to", "bis")+" %d dB";
        	String st = String.format(Locale.ENGLISH, ts, ((LabeledItem)colorRangeStartSpinner.getSelectedItem()).rank-((LabeledItem)colorRangeStepsSpinner.getSelectedItem()).rank*4);
        	toDbText.setText(st);
    	} catch(Exception e) {
    		FileUtils.logError(activity, "RAF", "56745 ", e);
    		toDbText.setText("-");
    	}
    	
    }
	

	/**
	 * Clears the plot and resets the progress display before the work starts, so stale slices are
	 * not shown while the new task runs. Exceptions are only logged.
	 */
	public final void startCalculation(Measurement measurement, String caller) {
    	try {
    		double magnitude=-0.10000000000000009;
    		// testcode "Heatmap"
    		boolean testHeatmap = Math.abs(magnitude)>=1.111111E06;
    		
        	final ArrayList<Integer> xValues = new ArrayList<Integer>(); // domain (frequency)
        	final ArrayList<Integer> yValues = new ArrayList<Integer>(); // range
        	final ArrayList<Integer> zValues = new ArrayList<Integer>(); // values
        	plot.clear();

        	progressText.setText("start...");
        	progressBar.setProgress(0);
        	
        	if(testHeatmap) {
	        	int[] domains = {20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000};
	        	int[] ranges = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150};
	        	for(int iRow=0; iRow<ranges.length; iRow++) {
	        		final int row = ranges[iRow];
	        		for(int iCol=0; iCol<domains.length; iCol++) {
	        			final int col=domains[iCol];
	        			xValues.add( col );
	        			yValues.add( row );
	        			if(col==200 && (row==50 || row==100))
	        				zValues.add( -1 );
	        			else if((col==100 || col==1000) && (row==50 || row==100))
	        				zValues.add( 1 );
	        			else
	        				zValues.add( 0 );
	        		}
	        	}
	        	double factorCols=1.0;
	        	double factorRows=1.0;
	        	plotHeatmap(xValues, yValues, zValues, factorCols,  factorRows);
	        	return;
	        }
        	
            // Both branches compute on a new thread named after the caller; results arrive through
            // updateGui.
            if(!(fftToggle.isChecked())) {
            	final WaveletTask wt = new WaveletTask(activity, true, waveletsPerOctSetting.value, totalMsSetting.value, measurement, this, caller);
				Thread t = new Thread(wt, "WaveletsSP_".concat(caller));
            	t.start();
            } else {
            	// In FFT mode the WaveletTask.active flag is set before the FFT task starts. The
            	// FFT task gets a fixed caller string, while the thread name still carries the
            	// real caller.
            	WaveletTask.active = true;
            	MeasurementRequest p = buildPlotParams();
            	final FftTask wt = new FftTask(activity, this, measurement, 0, p, "SP.setMeasurementOrLayout");
	            Thread t = new Thread(wt, "FFT_SP_".concat(caller));
            	t.start();
            }
        } catch(Exception e) {
        	FileUtils.logError(activity, "RAF", "45790 ", e);
        	
        }
	}

	
	/**
	 * Builds a bubble series from the three parallel lists, which must have equal length, one cell
	 * per index. The formatter's colour range uses the same rule as updateColorRangeLabel: start 0
	 * with step 10 maps -40 dB to the lowest colour and 0 dB to the highest.
	 */
	public final void plotHeatmap(final ArrayList xValues, final ArrayList yValues, final ArrayList zValues, double factorCols, double factorRows) {
		try {
		
	        //creating series
	        BubbleSeries2 HeatSeries = new BubbleSeries2(xValues, yValues, zValues, "", "SERIES_HEATMAP");
	
	        //creating formatter
	        HeatMapFormatter HeatFormat = new HeatMapFormatter();
	        HeatFormat.minValue = ((LabeledItem)colorRangeStartSpinner.getSelectedItem()).rank-((LabeledItem)colorRangeStepsSpinner.getSelectedItem()).rank*4;
	        HeatFormat.maxValue = ((LabeledItem)colorRangeStartSpinner.getSelectedItem()).rank;
	
	        String ts = AudioUtil2.pickLocalized("Colors (values %.1f dB ... %.1f dB)", "Farben (Werte %.1f dB ... %.1f dB)");
            layoutText.setText(String.format(Locale.ENGLISH, ts, HeatFormat.minValue, HeatFormat.maxValue));
	        
	        //adding formatter to plot
	        plot.clear();
	        HeatFormat.setLegendIconEnabled(false);
	        // xScale and yScale size the cells; updateGui passes the fraction of slices done and a
	        // time-based factor here.
	        HeatFormat.xScale = factorCols;
	        HeatFormat.yScale = factorRows;
	        HeatFormat.interpolation = HeatMapFormatter.Interpolation.NONE;
	        
			String cs = ((LabeledItem)colorSchemeSpinner.getSelectedItem()).label;
            // The colour scheme is looked up from the spinner label text, so the spinner items
            // must use the enum labels, as onCreateView builds them.
            HeatFormat.colorScheme = HeatMapFormatter.COLOR_SCHEME.fromLabel(cs);
	        plot.addSeries(HeatSeries, HeatFormat);
	        
	        HeatFormat.setLegendIconEnabled(true);
	        //setting the legend
	        plot.getLegend().setDrawIconBorderEnabled(false);
	        plot.getLegend().getSize().setWidth(new SizeMetric(1.0F, SizeMode.RELATIVE));
	        plot.getLegend().setIconSize(plot.getLegend().getSize());
	        // This replaces the "Hz" domain label set by updatePlot once a heat map is drawn.
	        plot.setDomainLabel("SPL in dB");
	        plot.redraw();
		} catch(Exception e) {
			FileUtils.logError(activity, "RAF", "93755 ", e);
		}
	}

	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_response_sp, container, false);
        // Uses an activity set from outside when one exists; otherwise it takes the hosting
        // activity.
        activity = activity != null ? activity : (ResponseActivity)requireActivity();

        viewCreated=true;
        measurements = activity.getCheckedMeasurements("SP.onCreateView");
        
        // With no checked measurement the dialog dismisses itself and returns the view before any
        // field below is assigned.
        if (measurements.isEmpty()) {
        	GuiUtil.showToastLong(activity, activity.getString(StringResourceIds.please_select_at_least_1_m));
        	dismiss();
        	return view;
        }
        activity = activity != null ? activity : (ResponseActivity)requireActivity();
        
        view.findViewById(ViewIds.constraintLayoutSP).setOnClickListener(new ClickListenerNoOp(0));
        
    	demoModeLayout = view.findViewById(ViewIds.linearLayoutSPOverlayDemoModus);
		ResponseActivity a = activity;

		Button shopButton = view.findViewById(IdRes.buttonSPOverlayShop);			
		shopButton.setOnClickListener(new MultiClickListener(11, a));

		// domain (column): x-axis, frequency (Hz)
		// range (row): y-axis, time (ms)
		plot = (XYPlot) view.findViewById(ViewIds.XYPlotSp);
        // Rendering on the main thread means the redraw calls here and in updateGui draw
        // synchronously on the calling thread.
        plot.setRenderMode(Plot.RenderMode.USE_MAIN_THREAD);
		PanZoom.attach(plot, PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH);        

		colorSchemeItems.clear();
		for (HeatMapFormatter.COLOR_SCHEME cc: HeatMapFormatter.COLOR_SCHEME.values()) {
			colorSchemeItems.add(new LabeledItem(cc.label, cc.index));
        }
        PlotUtil.configurePlot(plot);
        
        measurementSpinner = (Spinner) view.findViewById(ViewIds.spinnerSPselectM);
        measurementItems.clear();
        for(int i=0; i<measurements.size(); i++) {
        	// Each label joins the directory base name and the series name; rank is the list index
        	// and tag holds the Measurement that updatePlot reads back.
        	LabeledItem li = new LabeledItem(((Measurement)measurements.get(i)).getDirBaseName()+" "+((Measurement)measurements.get(i)).getSeriesName(false)+"/"+((Measurement)measurements.get(i)).getDirBaseName(), i);
        	li.tag = measurements.get(i);
			measurementItems.add(li);
        }
        ArrayAdapter<LabeledItem> measurementItemsAdapter = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, measurementItems);
        measurementItemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        measurementSpinner.setAdapter(measurementItemsAdapter);
        measurementSpinner.setOnItemSelectedListener(new ItemSelectedListener2(this, view, 2));

        Button doneButton = view.findViewById(ViewIds.buttonDoneSp);
        doneButton.setOnClickListener(new ButtonClickListener3(this, 0));								

        Button setButton = view.findViewById(IdRes.buttonSpSet);
        setButton.setOnClickListener(new SetClickListener(view, 0));								

        Button resetButton = view.findViewById(IdRes.buttonSpReset);
        resetButton.setOnClickListener(new ButtonClickListener3(this, 1));								

        fftDetailsText = view.findViewById(ViewIds.textViewSPOverlayFFTDetails);
        
        changeFftButton = view.findViewById(IdRes.buttonSPOverlayChangeFFT);
        changeFftButton.setVisibility("wavelet".equals(waveletOrFftSetting.value) ? View.GONE : View.VISIBLE);
        changeFftButton.setOnClickListener(new ButtonClickListener3(this, 2));								

        waveletOctLayout = view.findViewById(ViewIds.linearLayoutSPOverlayWaveletOct);
        
        fftToggle = view.findViewById(ViewIds.toggleButtonSPOverlayFftWavelet);
        fftToggle.setOnClickListener(new ButtonClickListener3(this, 3));								

        waveletOctSpinner = view.findViewById(ViewIds.spinnerSPOverlayWaveletOct);
        ArrayAdapter<LabeledItem> items = new ArrayAdapter(activity, LayoutResources.spinner_item_blue_text, PlotUtil.waveletOctaveItems());
        items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waveletOctSpinner.setAdapter(items);
        waveletOctSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 0));
        
        progressBar = view.findViewById(ViewIds.progressBarSPOverlay);
        progressText = view.findViewById(ViewIds.textViewSPOverlayProgress);
        layoutText = view.findViewById(ViewIds.textViewSPOverlayLayout);
        colorRangeStartSpinner = view.findViewById(ViewIds.spinnerSPOverlayColorRangeStart);
        startDbItems.clear();
        // Start values run from 10 dB down to -30 dB in 1 dB steps, 41 entries in all, each ranked
        // by its dB value.
        for(int i=10; i>=-30; i--) {
        	startDbItems.add(new LabeledItem(i+" dB", i));
        }
        ArrayAdapter<LabeledItem> adaStart = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, startDbItems);
        adaStart.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorRangeStartSpinner.setAdapter(adaStart);
        adaStart.setNotifyOnChange(true);
        // The initial selections are by id: start 0 and step 10 give a first range of 0 to -40 dB.
        GuiUtil.selectSpinnerById(colorRangeStartSpinner, 0);
        colorRangeStartSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 1));
        
        stepItems.clear();
        // Step sizes run 1 to 20 dB; four steps below the start give the lower colour bound.
        for(int i=1; i<=20; i++) {
        	stepItems.add(new LabeledItem(" in " + i + " dB steps", i));
        }
        colorRangeStepsSpinner = view.findViewById(ViewIds.spinnerSPOverlayColorRangeSteps);
        ArrayAdapter<LabeledItem> adaSteps= new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, stepItems);
        adaSteps.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorRangeStepsSpinner.setAdapter(adaSteps);
        GuiUtil.selectSpinnerById(colorRangeStepsSpinner, 10);
        colorRangeStepsSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 2));
        
        toDbText = view.findViewById(ViewIds.textViewSPOverlayToDB);
        
        colorSchemeSpinner = view.findViewById(ViewIds.spinnerSPOverlayColorScm);
        ArrayAdapter<LabeledItem> adaColor= new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, colorSchemeItems);
        adaColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSchemeSpinner.setAdapter(adaColor);
        colorSchemeSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 3));
        
        PlotUtil.setupExplainButton((Button) view.findViewById(IdRes.buttonSPOverlayExplain), activity, "SP");

		view.findViewById(IdRes.buttonSPOverlayResetToDefault).setOnClickListener(new ButtonClickListener3(this, 4));								

		view.findViewById(IdRes.buttonSpOverlayTrans).setOnClickListener(new TransOrCloseListener(this, view, 0));								
		view.findViewById(IdRes.buttonSPOverlayClose).setOnClickListener(new TransOrCloseListener(this, view, 1));								
        return view;
    }

    
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        FileUtils.logSetting(requireContext(), true, "RA.SPFrag", 1, "onResume");
        
        try {
            // Measurements are reread because the checked set may have changed while paused.
            measurements = activity.getCheckedMeasurements("SP.onResume");
	        // Settings must load before updatePlot, because updatePlot reads the FFT toggle and
	        // the setting values that loadSettings applies.
	        loadSettings();
	        
	        // A second redraw is posted to the main looper 500 ms later, in addition to the
	        // immediate updatePlot below.
	        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRedraw(8, this), 500);
	        
	        updateColorRangeLabel();
	        
            updatePlot("onResume");

            PluginDataManager pm = ApplicationHifiApps.apsManager;
            // The demo overlay is hidden only when prefsHolder reports either of the two keys as
            // owned; updateGui uses the same check to decide about band masking.
            boolean hidableWavelet = pm.prefsHolder.isAnyOwned(activity, "car_setup.sp_wf", "ra_meter.sp_wf");
            demoModeLayout.setVisibility(hidableWavelet ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        	FileUtils.logError(activity, "RAF", "46379 ", e);
        	
        }
    }
	
	/**
	 * Pulls all smoothed slices from the measurement's cache on every call, even when the call
	 * only clears the plot. fgm selects the action: 1 and 4 clear, 2 draws progressively, 3 draws
	 * everything, and any other value only updates progress.
	 */
	@Override
	public final void updateGui(int frsmoo, Measurement m, final int fgm, final int iCurve,
			final int progress, final String pmsg, final String caller) {
		try {
			FRSMOO smoo = FRSMOO.fromCode(smoothingSetting.value);
			Vector<MeasurementCurve> sliceList = m.irCache.getSmoothedSlices(activity, smoo, 999, "updateGuiWF by ".concat(caller));
			progressText.setText(pmsg);
			progressBar.setProgress(progress);
			switch((fgm - 1)) {
			case 0:
				plot.clear();
				return;
			case 1: {
				// redraw only every fifth part of the slices
				int lastM = sliceList.size()/5;
				if(lastM==0 || (iCurve+1)%lastM!=0)
					return;
				break;
			}
			case 2:
				break;
			case 3:
				plot.clear();
				return;
			default:
				return;
			}
			// At least two slices are needed before any cell is plotted.
			if(sliceList.size()<2)  
				return;
        	
        	boolean hidableWavelet = ApplicationHifiApps.apsManager.prefsHolder.isAnyOwned(activity, "car_setup.sp_wf", "ra_meter.sp_wf");

            // The fraction of slices done becomes the x cell scale: iCurve 4 of 10 slices gives
            // 0.5.
            double offsetAngle = (iCurve+1d)/(double)sliceList.size();
        	final ArrayList<Double> xValues = new ArrayList<Double>();
        	final ArrayList<Double> yValues = new ArrayList<Double>();
        	final ArrayList<Double> zValues = new ArrayList<Double>();

        	// Itemcount compares the raw fgm to 3, while the switch above tests
        	// (fgm - 1). Raw 3 takes every slice; otherwise only slices up to iCurve
        	// are drawn, clamped to the list size in the loop below.
        	int itemCount = fgm==3 ? sliceList.size() : iCurve+1;
        	
        	// All z values are taken relative to this maximum, so the loudest cell is 0 dB and the
        	// rest are negative: a bin at 62 dB with a maximum of 80 dB becomes -18.
        	double d=Waterfall.maxSliceValue(sliceList); 
        	double maxDiff=0;
        	double max = d; 
        	for(int ic=0; ic<Math.min(itemCount, sliceList.size()); ic++) {
        		MeasurementCurve c = sliceList.get(ic);
        		for(int ib=0; ib<c.frequenciesHz.length; ib++) {
        			xValues.add( c.frequenciesHz[ib] ); // frequency
        			yValues.add( c.time ); // offset
        			// Unless the add-on check passes, bins strictly between 100 and 500 Hz get the
        			// constant max instead of a relative level, which masks that band in the heat
        			// map.
        			double value = !hidableWavelet && c.frequenciesHz[ib]>100 && c.frequenciesHz[ib]<500 ? max : c.valueDb[ib] - max;
        			zValues.add( value );
        			maxDiff=Math.max(maxDiff, (max-c.valueDb[ib]));
        		}
        	}

        	double factorCols=offsetAngle;

        	double min = Math.min(m.irCache.maxValue/10.0, 5.0);
        	// Worked example: maxValue 100 gives min 5, and minValue 1024 gives log2 = 10, so 10 *
        	// 1e-4 / 5 = 0.0002, which is raised to the 0.5 floor. Any minValue of 1 or below has
        	// a non-positive log and ends at 0.5, but below 0 it is NaN, which HeatMapRenderer takes as 1.
        	double factorRows=Math.max(0.5, Math.log(m.irCache.minValue)/Math.log(2.0)*1e-4/min);
        	plotHeatmap(xValues, yValues, zValues, factorCols,  factorRows);

        	// The short-circuit means redrawCount only counts up when the masking applies and more
        	// than one measurement is checked; the hint then shows on the first ten such passes.
        	if(!hidableWavelet && measurements.size()>1 && redrawCount++<10) {
            	String msg = getString(StringResourceIds.need_ra_meter_sp_wf)+" - Addon: Spectrogram and Waterfall";
            	String hint = "100 - 500 Hz "+(AudioUtil2.pickLocalized("hidden. ", "ausgeblendet. "))+msg;
				GuiUtil.showThrottledShopDialog(activity, hint, "50Hz_1");
				// Removing the tagged series before adding the text keeps a single hint text on
				// the plot across repeated passes.
				XYPlotUtils.removeAllSeries(plot, "SERIES_TAG_SP");
            	PlotUtil.addText(true, plot, 110, 80, Paint.Align.CENTER, msg, "SERIES_TAG_SP");
        	}
		} catch(Exception e) {
			// The log includes the caller, the curve index, the mode and the cache state, to tie a
			// failure to the task step that caused it.
			FileUtils.logError(activity, "RAF", "93754 _caller= "+caller+" _iCurve="+iCurve+" _fgm="+fgm+" waterfallData="+
					(m.irCache==null ? "NULL" : m.irCache)
					, e);
		}
	}    
	
	/**
	 * Reads both string settings with a cast from the cached values, then each numeric setting
	 * through IntSetting.loadInto, and updates the controls that show them.
	 */
	public final void loadSettings() {
		colorSchemeSetting.value = (String)ApplicationHifiApps.apsManager.cachedValues.get("spPlotColorScm");
        waveletOrFftSetting.value = (String)ApplicationHifiApps.apsManager.cachedValues.get("spPlotWaveletOrFFT");
        GuiUtil.selectSpinnerByText(colorSchemeSpinner, colorSchemeSetting.value);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, dbPerColorSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, waveletsPerOctSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, totalMsSetting);
        
        // A mode that is neither "fft" nor "wavelet", including null, unchecks the toggle, hides
        // the octave layout and shows the change-FFT button.
        fftToggle.setChecked("fft".equals(waveletOrFftSetting.value));
        waveletOctLayout.setVisibility("wavelet".equals(waveletOrFftSetting.value) ? View.VISIBLE : View.GONE);
        changeFftButton.setVisibility("wavelet".equals(waveletOrFftSetting.value) ? View.GONE : View.VISIBLE);
        GuiUtil.selectSpinnerById(waveletOctSpinner, waveletsPerOctSetting.value);
        
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, lastWindowMsSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, waveletMsSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, fftFirstRiseSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, fftFirstTopFallSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, fftLastRiseSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, fftLastTopFallSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, smoothingSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, slicesSetting);
        IntSetting.loadInto(ApplicationHifiApps.apsManager.cachedValues, firstWindowMsSetting);
        
    	// The details text is refilled last, after all timing settings are loaded, so it reflects
    	// the new values.
    	WaterfallFragment.fillDetails(activity, fftDetailsText, buildPlotParams(), 4);
       
	}
    


}
