/*
 * Shows the burst responses of the active DRC folder in an XYPlot and lets the user pick a
 * measurement group, a convolution mode and a left/right delay. onCreateView first loads both
 * shared DRC folders from the measurements directory if either is missing, then wires every
 * control to small listener objects that call back into this fragment. onResume draws the curves,
 * and drawBurstCurves clears the plot and the curves vector, then hands the folder and the
 * selected mode to an EventStoreTask run inside the folder's temp directory. findOrCreateCurve
 * keeps at most one row per delay and mode, and the initializing flag suppresses the tap hint
 * while it is set.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;
import com.calvirio.hifiapps.ResponseActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class BurstDialogFragment extends DialogFragment {

    /**
     * Set by the two-argument constructor, or filled in from getActivity() in onCreateView when
     * the fragment was built with the empty constructor.
     */
    public transient ResponseActivity activity;

    public MaterialButtonToggleGroup caricatureToggle;

    public boolean enabled;
    public PlotLegendDialog dlgPlotLegend;
    public AdjustState slButtonBurstDelayL_R;
    /**
     * Set to true at the start of onCreateView; while true, drawBurstCurves writes no hint text.
     */
    public boolean initializing;

    public Spinner spinnerBurstSelect;
    /**
     * One entry per leading number of the measurement directory names; each entry's tag is a
     * Vector of the grouped Measurement objects.
     */
    public final ArrayList<LabeledItem> spinnerItems = new ArrayList<>();

    /**
     * Rows for the current drawing, one per delay and mode pair, added by findOrCreateCurve and
     * emptied on each call to drawBurstCurves.
     */
    public final Vector<CurveDataSource> curves =new Vector<>();
    /** The same rows and plot under the names TouchHandler uses. */
    public final Vector<CurveDataSource> cachedCurves = curves;
    /**
     * Holds the same plot object as plotBurst; both are assigned together in onCreateView.
     */
    public XYPlot burstPlot;
    /** Background state of the settings overlay (ClickActionHandler 6). */
    public boolean overlayOn;
    /** Generator settings whose R/L delay follows the delay slider, while set. */
    public DelayHolder delayHolder;
    public XYPlot plotBurst;
    public TextView textViewBurstHint1;
    public TabLayout tabLayoutBurstVersion12;

    public CurveDataSource selectedEntry;
    /**
     * Told about the close, with the activity, each time the fragment pauses.
     */
    public CloseListener closeLi;

    /**
     * Empty constructor, used when the fragment is re-created without the activity and listener;
     * onCreateView then takes the activity from getActivity().
     */
    public BurstDialogFragment() {
    }

    public BurstDialogFragment( ResponseActivity act, CloseListener li ) {
        this.closeLi = li;
        this.activity = act;
    }

    //**********************************************************************************************
    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        // Recovers the activity when it was not passed in, provided the host is a
        // ResponseActivity.
        if ( this.activity == null && getActivity() instanceof ResponseActivity ) {
            this.activity = (ResponseActivity) getActivity();
        }
        ResponseActivity activity = this.activity;
        View view = inflater.inflate( LayoutResources.dialog_drc_bursts, container, false );
        // Static array shared across the program, so folders loaded below stay loaded for later
        // dialogs and for the calls that read drcFolders[activeDrcIndex].
        OneDrcFolder[] drcFolders = PluginDataManager.drcFolders;
        try {
            // Raised before any listener is attached, so callbacks fired while the view is built
            // run with initializing already set.
            this.initializing = true;

            ActivityHelper.init( activity );

            // Without both DRC folders, load them from the measurements directory
            if (drcFolders[0]==null || drcFolders[1]==null) {
                GuiUtil.showDebugToast(activity, "46475 vOneDrcFolder01 mit DUMMY instanziiert");

                String sampleDir = "measurements" + File.separator + OneDrcFolder.TMP_DIR_KEY;
                try {
                    String sd0=null, sd1=null;
                    // Keeps the last entry of the listing that starts with each prefix, because
                    // later matches overwrite sd0 or sd1.
                    for ( Object entry : FileUtils.listSortedFiles( activity, sampleDir, 2, 1 ) ) {
                        String sd = (String) entry;
                        if ( sd.startsWith( "DRC_0" ) ) {
                            sd0=sd;
                        }
                        if ( sd.startsWith( "DRC_1" ) ) {
                            sd1=sd;
                        }
                    }
                    // A missing folder only raises a message; both loads below are still
                    // attempted.
                    if ( sd0==null || sd1==null ) {
                        GuiUtil.showMessageForType(activity, null, "35754 drc0="+sd0+" drc1="+sd1, null, 1);
                    }
                    drcFolders[0] = OneDrcFolder.load( activity, sampleDir, sd0, false,"Bursts.0");
                    drcFolders[1] = OneDrcFolder.load( activity, sampleDir, sd1, false,"Bursts.1");
                } catch( Exception exception2 ) {
                    // A load failure is only logged, so the rest of the view is still built.
                    FileUtils.logError( activity, "DlgDrcBursts", "47575 ", exception2 );
                }
            }

            TabLayout tabVersion = view.findViewById( IdRes.tabLayoutBurstVersion12 );
            this.tabLayoutBurstVersion12=tabVersion;
            // The active tab is selected before the listener is added, so this initial selection
            // does not reach Burst_TabSelectionListener.
            tabVersion.getTabAt(DrcResponseFragment.activeDrcIndex).select();
            tabVersion.addOnTabSelectedListener( new Burst_TabSelectionListener( 0, this ) );

            // SPINNER
            Spinner spinner_ = view.findViewById( ViewIds.spinnerBurstSelectM );
            this.spinnerBurstSelect=spinner_;
            // Needs spinnerBurstSelect assigned first, since populateSpinner sets its adapter and
            // listener.
            populateSpinner();


            XYPlot plot0 = view.findViewById( ViewIds.XYPlotBurst );
            this.plotBurst = plot0;
            this.burstPlot = plot0;
            // Pan and stretch-zoom on both axes, with touches passed to a TouchHandler that
            // reaches back into this fragment.
            PanZoom.attach( plot0, PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH ).
                    setDelegate( new TouchHandler( this ) );

            this.textViewBurstHint1 = view.findViewById( IdRes.textViewBurstHint1 );
            TextView textViewOverlayHint = view.findViewById( IdRes.textViewBurstOverlayHint );

            // All BurstClickListener instances share one class and are told apart by the second
            // argument: 1 here, 2 for done, 3 for reset, 4 for the legend and 0 for speaker off.
            view.findViewById( ViewIds.buttonBurstDelayL_R_0 ).setOnClickListener(
                    new BurstClickListener( this, 1 )
            );

            MaterialButtonToggleGroup toggle9 =  view.findViewById( ViewIds.materialButtonToggleGroupBurstCaricature );
            this.caricatureToggle=toggle9;
            toggle9.addOnButtonCheckedListener( new BurstToggleListener( this, 0 ) );

            // DELAY
            // Left/right delay slider: -30 to 30 with default 0 and resolution 0.01, shown as
            // "%.1f ms".
            this.slButtonBurstDelayL_R = new AdjustState( this.activity, view, ViewIds.seekBarBurstDelayL_R,
                    -30.0, 30.0, 0.0,
                    0.01,
                    IdRes.textViewBurstDelayL_RVALUE, 0,
                    200, "%.1f ms",
                    StringResourceIds.fg_hint_delay_rl, new MultiplexHolder( 8, this ) );

            TextView textViewOverlayProgress = view.findViewById( IdRes.textViewBurstOverlayProgress );
            ProgressBar progressBarBurstOverlay = view.findViewById(ViewIds.progressBarBurstOverlay);

            LinearLayout overlayLayout =  view.findViewById( ViewIds.linearLayoutOverlayBurst );

            // The overlay layout is passed to every overlay button handler so each can act on the
            // same panel; the close and set buttons share OverlayClickListener, with 0 and 1
            // telling them apart.
            view.findViewById( ViewIds.buttonBurstOverlayTrans ).setOnClickListener(
                    new ClickActionHandler( this, 6, overlayLayout )
            );
            view.findViewById( ViewIds.buttonBurstOverlayClose ).setOnClickListener(
                    new OverlayClickListener( overlayLayout, 0 )
            );
            view.findViewById( ViewIds.buttonBurstSet ).setOnClickListener(
                    new OverlayClickListener( overlayLayout, 1 )
            );

            MaterialButtonToggleGroup overlayIterations =  view.findViewById( ViewIds.materialButtonToggleGroupBurstOverlayIterations );
            // Same listener class as the caricature toggle, with 1 instead of 0 to mark the
            // overlay iteration group.
            overlayIterations.addOnButtonCheckedListener( new BurstToggleListener( this, 1 ) );

            view.findViewById( ViewIds.buttonDoneBurst ).setOnClickListener(
                    new BurstClickListener( this, 2 )
            );

            view.findViewById( ViewIds.buttonBurstReset ).setOnClickListener(
                    new BurstClickListener( this, 3 )
            );

            view.findViewById( ViewIds.buttonBurstLegend ).setOnClickListener(
                    new BurstClickListener( this, 4 )
            );

            view.findViewById( ViewIds.buttonBurstSpeakerOff ).setOnClickListener(
                    new BurstClickListener( this, 0 )
            );

        } catch (Exception e) {
            // Any failure while building the view is logged and reported in a message box, and the
            // view is still returned with whatever was wired before the failure.
            FileUtils.logError( getActivity(), "DlgDrcBursts", "43668 DialogDrcBursts ", e );
            GuiUtil.showMessageBoxOnUiThread(getActivity(), "", "Error 43668, please close and restart this Dialog.");
        }
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The close listener runs before playback is stopped.
        if ( this.closeLi !=null) {
            this.closeLi.onClose(this.activity);
        }
        AudioTrackManager.getInstance().stopPlayback2("Bursts.onPause");
    }

    //called after onCreateView
    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(getActivity(), true,"DlgDrcBursts", 1, "onResume");
        // Draws the folder of the currently selected tab from the shared array.
        drawBurstCurves( PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex]);
        Handler handler = new Handler( Looper.getMainLooper() );
        // Posts TaskRunnable4 with code 16 to the main thread half a second after resume, when the
        // view has already been drawn once.
        handler.postDelayed( new TaskRunnable4( 16, this ), 500L );
    }

    //**********************************************************************************************
    /** Draws the burst curves of the given DRC folder. */
    public final void drawBurstCurves( OneDrcFolder mf ) {
        try {
            AudioUtil2.checkAssertion("37200 _odc==null", mf != null);

            this.configurePlot();

            // Clear any existing series from the plot
            XYPlotUtils.removeAllSeries(this.plotBurst, "" );
            // Emptying the rows makes findOrCreateCurve build fresh rows for this drawing instead
            // of reusing those of the previous one.
            this.curves.clear();

            ConvolutionMode2 yMode = getSelectedMode();
            String hint2 = "";
            if ( !this.initializing ) {
                String HINT = AudioUtil2.pickLocalized(
                        "Tap on curve to play the calculated version: ",
                        "Tippe auf eine Kurve, um folgende berechnete Version spielen: " );

                // The extra explanation is added only for the caricature and the DRC-convolved
                // modes; the neutral mode gets the prefix and the mode's own text only.
                if ( yMode == ConvolutionMode2.FR_TD_CARICATURE ) {
                    hint2 = AudioUtil2.pickLocalized(
                            "More precisely: Simulate burst response by convolution with the IR of the measurement. It contains the distortions of the measured system. When played back on this system, the distortions flow in a second time.",
                            "Genauer: Simuliere Burst-Antwort durch Faltung mir der IR der Messung. Sie enthält die Verzerrungen des gemessenen Systems. Beim Abspielen auf diesem System  fließen die Verzerrungen ein zweites Mal ein."
                    );
                } else if ( yMode == ConvolutionMode2.V_FR_TD_FOR_DRC ) {
                    hint2 = AudioUtil2.pickLocalized(
                        "More precisely: Calculated burst (*) IR of the system (*) DRC: Simulate burst response by convolution with the IR of the measurement. Then simulated correction by further convolution with the inverse IR (aka. DRC)",
                        "Genauer: Berchneter Burst (*) IR des Systems (*) DRC: Simuliere Burst-Antwort durch Faltung mir der IR der Messung. Dann simulierte Korrektur durch weitere Faltung mit der inversen IR (aka. DRC)" );
                }
                GuiUtil.setTextFlashRed(this.textViewBurstHint1, HINT + getString( yMode.textY ) + " " + hint2 );
            }

            // The drawing work runs inside the folder's temp directory named after the active
            // index, for example "DRC_1" when the second tab is active; the plot is redrawn only
            // after that call returns.
            EventStoreTask task = new EventStoreTask( this, mf,  yMode, 3 );
            mf.runInTempDir( "DRC_" + DrcResponseFragment.activeDrcIndex,  task, "drawBursts" );
            this.plotBurst.redraw();

        } catch ( Exception oops ) {
            FileUtils.logError( getActivity(), "DlgDrcBursts", "49464 ", oops);
        }
    }

    //**********************************************************************************************
    /** Groups the measurements of the active DRC folder by their leading number into spinner items. */
    public final void populateSpinner() {
        // Rebuilds the items from scratch from the folder of the active tab.
        OneDrcFolder mf = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        spinnerItems.clear();
        for ( Object chan : mf.channels ) {
            for ( Measurement psz : (Vector<Measurement>) ( (DrcPhaseCache) chan ).measurements ) {
                // Group key of this measurement, the leading number of its directory name; the
                // default passed here is -2, while the comparison below passes -1.
                int eh = AudioUtil2.parseLeadingInt( -2, psz.getDirBaseName() );
                {
                    LabeledItem sd9 = null;
                    // Compares against the first measurement of each item; when several items
                    // match, the last one wins.
                    for ( LabeledItem itr : spinnerItems ) {
                        int channel = AudioUtil2.parseLeadingInt(-1, ((Measurement) ((Vector) itr.tag).get(0)).getDirBaseName());  //  -1==Fehler
                        if (channel == eh) {
                            sd9 = itr;
                        }
                    }
                    // A new group is labelled with series name and directory name; later members
                    // add only ", dir" when their series name already appears, or ", series dir"
                    // otherwise. For series A dir 01_x, then A 01_y, then B 01_z, the label
                    // becomes "A 01_x, 01_y, B 01_z".
                    if ( sd9 == null ) {
                        Vector< Measurement  > v = new Vector<>();
                        v.add( psz );
                        spinnerItems.add( new LabeledItem( eh, v,
                                psz.getSeriesName( false ) + " " + psz.getDirBaseName() ) );
                    } else {
                        ((Vector) sd9.tag).add( psz );
                        int eh2 = sd9.label.indexOf( psz.getSeriesName( false ) );
                        sd9.label =  sd9.label + ( (eh2 !=-1) ? ", " : ", " + psz.getSeriesName(false) + " " ) + psz.getDirBaseName();
                    }
                }
            }
        }

        // ArrayAdapter shows each LabeledItem through its toString().
        ArrayAdapter<LabeledItem> spinnerArtist =
                new ArrayAdapter<>( this.activity, LayoutResources.spinner_item_blue_text, this.spinnerItems );
        // Specify the layout to use when the list of choices appears
        spinnerArtist.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        // Apply the adapter to the spinner
        spinnerBurstSelect.setAdapter( spinnerArtist );

        // The listener gets the folder read at the start of this call, not the one active when the
        // user picks an item later.
        spinnerBurstSelect.setOnItemSelectedListener (
            new ItemSelectedListener2( this, mf,  0 )
        );

    }

    //**********************************************************************************************
    public final CurveDataSource findOrCreateCurve(double idDelay, ConvolutionMode2 statusBtnTyp ) {
        // Exact double comparison of the delay: only a row with the very same delay value and mode
        // is reused; otherwise a new row is appended and returned.
        for( CurveDataSource sd : this.curves ) {
            if( sd.delay ==idDelay && sd.mode ==statusBtnTyp ) {
                return sd;
            }
        }
        CurveDataSource data9 = new CurveDataSource( this, idDelay, statusBtnTyp );
        this.curves.add( data9 );
        return data9;
    }

    //**********************************************************************************************
    public final void configurePlot() {
        // Fixes the view to 0..2 on the domain in ten subdivisions and 0..9 on the range in steps
        // of 1; the outer limits are set to the same box so PanZoom cannot move past it.
        this.plotBurst.setUserDomainOrigin( 0 );
        this.plotBurst.setUserRangeOrigin( 0 );
        this.plotBurst.setRangeLabel( "Burst Responses" );
        this.plotBurst.setDomainStep( StepMode.SUBDIVIDE, 10.0);
        this.plotBurst.setDomainBoundaries(
                0, (double)2,
                BoundaryMode.FIXED);
        this.plotBurst.setRangeBoundaries( 0, 9,
                BoundaryMode.FIXED);
        this.plotBurst.getOuterLimits().set( 0, 2.0, 0, 9);
        this.plotBurst.setRangeStep( StepMode.INCREMENT_BY_VAL, 1);
        DecimalFormat mFormat;
        mFormat = new DecimalFormat("#0.##");

        this.plotBurst.setDomainLabel(
        AudioUtil2.pickLocalized(
                "Tap to play on (or for stereo between) the curves",
                "Zum Abspielen auf (oder für Stereo zwischen) die Kurve tippen"));

        // Legende ausschalten
        this.plotBurst.getLegend().setVisible( false );
    }

    /** Context and activity of the view, for the rows that play from it. */
    public final android.content.Context getHostContext() {
        // Both getters return the same ResponseActivity, as a Context and as an Activity.
        return this.activity;
    }

    public final android.app.Activity getHostActivity() {
        return this.activity;
    }

    //**********************************************************************************************
    public final ConvolutionMode2 getSelectedMode() {
        // Maps the checked toggle button to a mode; any other id, such as the one returned when
        // nothing is checked, is logged and gives null.
        int id = this.caricatureToggle.getCheckedButtonId();

        ConvolutionMode2 statusMode;
        if ( id== ViewIds.buttonBurstCaricature ) {
            statusMode =ConvolutionMode2.FR_TD_CARICATURE;
        } else if ( id== ViewIds.buttonBurstOriginal) {
            statusMode =ConvolutionMode2.FR_TD_NEUTRAL;
        }  else if ( id== ViewIds.buttonBurstDrcFDWConvolved) {
            statusMode =ConvolutionMode2.V_FR_TD_FOR_DRC;
        } else {
            FileUtils.logError( getActivity(), "DlgDrcBursts", "46471 idAvgFdwOpt=" + id, null);
            return null;
        }
        return statusMode;
    }

}
