/*
 * Shows the outcome of a guided measurement in a dialog and turns it into advice for the user. The
 * frequency response of each Measurement in channels is drawn normalized to the loudest level
 * across all channels. The second plot depends on the AppMode held in the build config: a
 * group-delay plot whose in-band delays fill result and are then judged by showAnalysis, an
 * impulse-response plot, or no plot at all, with showResultMessage giving a generic text. Callers
 * must set channels before the dialog resumes, and also result in the lt_delay and all_test modes;
 * title is optional. onCreateView binds views and listeners, and onResume draws everything once
 * per created view.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.android.material.textfield.TextInputEditText;
import com.calvirio.hifiapps.MainActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import unnamed.Measurement;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

public class GuidedMeasurementAcceptFragment extends DialogFragment {
    /**
     * Drawn in onResume as level in dB over 20 to 20000 Hz, with each channel normalized so that
     * the loudest point of all channels sits at 0 dB.
     */
    public XYPlot frequencyPlot;
    /**
     * Holds the group-delay curves in lt_delay and all_test modes, or the impulse responses in
     * cv_player mode; in any other mode it is hidden.
     */
    public XYPlot phasePlot;
    /**
     * Index 0 is evaluated as the left channel and index 1 as the right channel; other channels
     * are plotted but not evaluated. channels[0].sampleRate sets the impulse-response time axis
     * for every channel.
     */
    public Measurement[] channels;
    public ImageView checkImage;
    public TextView recommendationView1, recommendationView2;
    public TextInputEditText memoEdit;
    /**
     * Reset and refilled with per-channel delays in onResume, then read back by showAnalysis; the
     * dialog never creates it.
     */
    public EvaluationResult result;
    /**
     * A null or empty title leaves the plot title unchanged, and also leaves the recommendation
     * text without a title prefix.
     */
    public String title = null;
    /**
     * Kept from onCreateView so onResume can skip a restored instance, whose view fields were
     * never bound.
     */
    public Bundle savedInstanceState;
    /**
     * Set on the first resume of each view, so returning to the dialog does not add every series a
     * second time.
     */
    private boolean plotted;
    /**
     * d and e are the minimum and maximum delay in ms, converted to metres at 343 m/s (ms × 343 /
     * 1000). Example: d = 12.4 and e = 12.9 both truncate to 12, which gives "12 ms (+4.3 m)
     * later".
     */
    public static String formatDelay(double d, double e) {
        String later = AudioUtil2.pickLocalized(" later ", " später ");
        String faster = AudioUtil2.pickLocalized(" earlier ", " früher ");
        // Truncation toward zero means that -0.5 and 0.5 also take this single-value branch. Zero
        // has signum 0, so d = 0 with e = 5 falls through to the last branch.
        if ((int)d == (int)e) {
            return String.format(Locale.ENGLISH, "%.0f ms (%+.1f m)" + (d > 0 ? later : faster), Math.abs(d), 343. * d / 1000.);
        } else if (Math.signum(d) == Math.signum(e)) {
            // Both delays have the same sign, so one "later"/"earlier" suffix, chosen by d, covers
            // the whole range.
            return String.format(Locale.ENGLISH, "%.0f...%.0f ms (%+.1f...%+.1f m)" + (d > 0 ? later : faster), Math.abs(d), Math.abs(e), 343. * d / 1000., 343. * e / 1000.);
        } else {
            // The range crosses zero, so each end gets its own suffix.
            return String.format(Locale.ENGLISH, "%.0f ms (%+.1f m)" + (d > 0 ? later : faster) + "...%.0f ms (%+.1f m)" + (e > 0 ? later : faster), Math.abs(d), 343. * d / 1000.,  Math.abs(e), 343. * e / 1000.);
        }
    }
    /* *********** the Fragment lifecycle **************************************/

    @Override
    public final void onCreate(Bundle savedInstanceState) { // Called to do initial creation of a fragment.
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME; a theme of 0 keeps the default theme for that
        // style.
        setStyle(2, 0);
        ActivityHelper.init(requireActivity());
    }

    @Override // The callback for creating the fragment’s view hierarchy.
    public final View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        plotted = false;
        View view = inflater.inflate( LayoutResources.fragment_guided_measurement_accept_dialog, container, false);
        // A restored fragment only starts MainActivity and returns the bare view. No fields or
        // listeners are bound, which is why onResume returns early when savedInstanceState is
        // non-null.
        if (savedInstanceState != null)  {  // a restored fragment
            startActivity(new Intent(requireActivity(), MainActivity.class)); // restart MainActivity
            return view;
        }
        GuiUtil.applyDarkBackground(requireContext(), view);
        // Its data is the AppMode that decides memo visibility, which button is shown and which
        // plotting path onResume takes.
        TypedHolder2 typedHolder2 = SetupPreferenceActivity.getBuildConfig();

        frequencyPlot = (XYPlot) view.findViewById(ViewIds.xYPlotFreqFragmentGMAcceptDlg);
        phasePlot = (XYPlot) view.findViewById(ViewIds.xYPlotPhaseOrIRFragmentGMAcceptDlg);
        checkImage = (ImageView) view.findViewById(ViewIds.imageViewGMAcceptDlgCheck);
        recommendationView1 = (TextView)  view.findViewById(IdRes.textViewGMAcceptDlgRecommendation1);
        recommendationView2 = (TextView)  view.findViewById(IdRes.textViewGMAcceptDlgRecommendation2);
        memoEdit = (TextInputEditText) view.findViewById(ViewIds.editTextGMAcceptDlgMemo);
        // The memo field is hidden in lt_delay and cv_player modes.
        memoEdit.setVisibility( (EnumSet.of(AppMode.lt_delay, AppMode.cv_player).contains((AppMode) typedHolder2.data)) ? View.GONE : View.VISIBLE);
        // the push buttons:
        ((Button) view.findViewById(IdRes.buttonFragmentGMAcceptDlgOK)).setOnClickListener(new AcceptDialogClickListener(this, 0));
        final Button executeButton = ((Button) view.findViewById(IdRes.buttonFragmentGMAcceptDlgCancel));
        // This button is kept in a local because the lt_delay branch below hides it in favour of
        // the help button.
        executeButton.setOnClickListener( new DispatchingClickListener(6, this));

        ViewSwitcher switcher = (ViewSwitcher) view.findViewById(ViewIds.viewswitcherFragmentGMAcceptDlg);
        View showFrButton = view.findViewById(IdRes.buttonFragmentGMAcceptDlgVS1);
        // Each switch button jumps to a fixed child index of the ViewSwitcher; the fade animations
        // set below run on every switch.
        showFrButton.setOnClickListener(new ViewSwitchClickListener(switcher, 0));
        View showIrButton = view.findViewById(IdRes.buttonFragmentGMAcceptDlgVS2);
        showIrButton.setOnClickListener(new ViewSwitchClickListener(switcher, 1));
        Animation in = AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(requireActivity(), android.R.anim.fade_out);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
        final Button helpButton = ((Button) view.findViewById(IdRes.buttonFragmentGMAcceptDlgHelp));
        // Only lt_delay shows the help button, which shares the OK listener class but passes code
        // 1.
        if (EnumSet.of(AppMode.lt_delay).contains((AppMode) typedHolder2.data)) {
            helpButton.setOnClickListener(new AcceptDialogClickListener(this, 1));
            executeButton.setVisibility(View.GONE);
            helpButton.setVisibility(View.VISIBLE);
        } else {
            executeButton.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onResume()  {
        super.onResume();
        if (savedInstanceState != null || plotted) return;
        // Set before any plotting, so a thrown exception does not cause a retry on the next
        // resume.
        plotted = true;

        android.app.Activity context = requireActivity();
        FileUtils.logSetting(requireContext(), true, "GuMeAcceptDlgFrg", 1, "onResume");
        try {
            // The fixed limits of -90 to 0 dB match the normalization below, where the loudest
            // point of all channels becomes 0 dB.
            frequencyPlot.setUserDomainOrigin(20);
            frequencyPlot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000);
            XYPlotUtils.setRangeStep125(frequencyPlot, 10);
            frequencyPlot.setLinesPerRangeLabel(5);
            frequencyPlot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
            XYPlotUtils.setLog10Scale(frequencyPlot);
            frequencyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("#####"));
            frequencyPlot.setDomainLabel("Hz");
            frequencyPlot.setUserRangeOrigin(-90);
            frequencyPlot.setRangeBoundaries(-90, 0, BoundaryMode.FIXED);
            frequencyPlot.getOuterLimits().set(20, 20000, -90, 0);
            DecimalFormat rangeStepFormat = new DecimalFormat("#0");
            frequencyPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(rangeStepFormat);
            if (this.title != null && !this.title.isEmpty()) {
                frequencyPlot.setTitle(this.title);
            }

            // peak level per channel below the measurement end frequency
            double lineLevelPeak[] = new double[ this.channels.length];
            int measEndFreq = SetupPreferenceActivity.getLogsweepEndHz(context);
            boolean plotFreqDomain = true;
            boolean plotTimeDomain = true;
            // When less than 40 % of memory is free, both plots are skipped and their titles
            // report the figure. The drop-frequency warnings are then suppressed as well, because
            // they also test plotFreqDomain.
            double memoryAvail = AudioUtil2.getFreeMemoryPercent();
            if (memoryAvail  < 40) {
                phasePlot.setTitle(String.format(Locale.ENGLISH, "Memory %.0f", memoryAvail) + "% - no plot");
                frequencyPlot.setTitle(String.format(Locale.ENGLISH, "Memory %.0f", memoryAvail) + "% - no plot");
                plotFreqDomain = plotTimeDomain = false;
            }
            // highest frequency per channel whose normalized level is above -40 dB
            double[] dropFreq = new double[this.channels.length];
            // Compared across every frame of every channel, so all curves share one reference and
            // their relative levels stay visible.
            double levelMax = Double.NEGATIVE_INFINITY; // maximum level for normalization
            Measurement.FRSMOO frsmoo = Measurement.FRSMOO.OCT_24;
            // first loop: maximum levels
            for (int channel = 0; plotFreqDomain && channel < channels.length; channel++) {
                double levelChannelMax = Double.NEGATIVE_INFINITY; // maximum level for peak detection at subwoofer level
                // The same OCT_24 smoothing is used for both loops here and for the level checks
                // in the group-delay loop, so levels stay comparable with lineLevelPeak.
                int frFrameCount = channels[channel].getFrLength(context, frsmoo);
                for (int frame = 0; frame < frFrameCount; frame++) {
                    double freq = channels[channel].getFrFreq(frame, frsmoo);
                    double level = channels[channel].getFrValue(frame, frsmoo);
                    levelMax = Math.max(levelMax, level); // the max of all channels
                    levelChannelMax = Math.max(levelChannelMax, level);
                    if (freq < measEndFreq) lineLevelPeak[channel] = levelChannelMax;
                }
            }
            // second loop: the normalized frequency responses
            for (int channel = 0; plotFreqDomain && channel < channels.length; channel++) {
                int frFrameCount = channels[channel].getFrLength(context, frsmoo);
                FixedSizeEditableXYSeries2 lineInSeries = new FixedSizeEditableXYSeries2( this.channels[channel].getDirBaseName(), frFrameCount);
                for (int frame = 0; frame < frFrameCount; frame++) {
                    double freq = channels[channel].getFrFreq(frame, frsmoo);
                    double level = channels[channel].getFrValue(frame, frsmoo);
                    String.format(Locale.ENGLISH, "%.2f, %.2f\n", freq, level);
                    lineInSeries.setX( freq, frame);
                    // Example: with levelMax 92 dB, a 60 dB frame is plotted at -32 dB.
                    level -= levelMax;
                    lineInSeries.setY( level, frame);
                    // Ends as the frequency of the last frame above -40 dB after normalization, or
                    // 0 if no frame reaches that level.
                    dropFreq[channel] = (level > -40) ? freq : dropFreq[channel]; // possibly low level spectrum drop
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM_HHmmss", Locale.ENGLISH);
                int rawIntColor = GuiUtil.parseColor( channels[channel].lineColor);
                LineAndPointFormatter lilaformat = new LineAndPointFormatter( rawIntColor, null , null, null);
                LineAndPointFormatter barKurvenformat = new LineAndPointFormatter( rawIntColor, null , null, null);
                frequencyPlot.addSeries( lineInSeries, lilaformat);
            }
            // schnittMengeDropFr is the largest drop frequency and vereinigungsMengeDropFr the
            // smallest. Example: drops at 8000 and 15000 Hz give 15000, which is not below 10000,
            // and 8000, which is; so the "not all channels" message shows 8000.
            double vereinigungsMengeDropFr = 99999f, schnittMengeDropFr = 0;
            for (int channel = 0; channel < this.channels.length; channel++) {
                schnittMengeDropFr = Math.max( schnittMengeDropFr, dropFreq[channel]);
                vereinigungsMengeDropFr = Math.min( vereinigungsMengeDropFr, dropFreq[channel]);
            }
            if (plotFreqDomain && schnittMengeDropFr < 10000)
                GuiUtil.showDontShowAgainDialog(context, "", context.getString(StringResourceIds.fr_drops_all_ch, schnittMengeDropFr), "fr_drops_all_ch");
            else if (plotFreqDomain && vereinigungsMengeDropFr < 10000)
                GuiUtil.showDontShowAgainDialog(context, "", context.getString(StringResourceIds.fr_drops_but_not_all_ch, vereinigungsMengeDropFr), "fr_drops_but_not_all_ch");
            frequencyPlot.redraw();

            TypedHolder2 typedHolder2 = SetupPreferenceActivity.getBuildConfig();
            // Group delay is evaluated only in lt_delay and all_test modes; every other mode goes
            // to the else branch.
            if (EnumSet.of(AppMode.lt_delay, AppMode.all_test).contains((AppMode) typedHolder2.data)) {
                phasePlot.setUserDomainOrigin(20);
                phasePlot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000);
                XYPlotUtils.setRangeStep125(phasePlot, 20);
                phasePlot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
                XYPlotUtils.setLog10Scale(phasePlot);
                phasePlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("#####"));
                phasePlot.setUserRangeOrigin(-100);
                phasePlot.setRangeBoundaries(-100, 100, BoundaryMode.FIXED);
                phasePlot.getOuterLimits().set(20, 20000, -100, 100);
                phasePlot.setRangeStepValue(11);
                phasePlot.setTitle("Group Delay (10 ms ~ 3.4 m)");
                // Cleared before accumulating, so values from an earlier plot are not mixed into
                // this evaluation.
                result.reset(); // reset data determined from analysis of the time domain diagram
                double minPeriod = Double.MAX_VALUE;
                double maxPeriod = Double.MIN_VALUE;
                for (int channel = 0; plotTimeDomain && channel < this.channels.length; channel++) {
                    int filterLength =  this.channels[channel].getTdLength(context, 2, 0);
                    int tdLength = filterLength;
                    // get only phases up to 2000 Hz
                    for (int i = 0; i < tdLength && !(this.channels[channel].getFreqAt(i) > 2000); i++) {
                        filterLength = i + 1;
                    }
                    FixedSizeEditableXYSeries2 lineInSeries = new FixedSizeEditableXYSeries2( this.channels[channel].getDirBaseName(), filterLength);
                    // Gets a copy of every plotted delay, with NaN bins stored as 0.
                    SpectrumBuffer spectrumBuffer = new SpectrumBuffer( filterLength, context, "GMADF.dp");
                    StringBuilder builder = new StringBuilder();
                    for (int frame = 0; frame < filterLength; frame++) {
                        double freq = this.channels[channel].getFreqAt(frame);
                        double delay = this.channels[channel].getTdValue(context, frame, 2);
                        // Read at the same index as the delay bin, so the level test below uses
                        // the smoothed frequency response at matching positions.
                        double level = this.channels[channel].getFrValue( frame, frsmoo);
                        lineInSeries.setX( freq, frame);
                        // A NaN delay leaves a gap in the curve, because its Y is null. It is also
                        // kept out of min/max, out of the text file and out of result.
                        if (Double.isNaN(delay)) {
                            delay = 0;
                            lineInSeries.setY( null, frame);
                            spectrumBuffer.values[frame] =  delay;
                            continue;
                        }
                        builder.append(String.format(Locale.ENGLISH, "%.2f;%.2f\n", freq, delay));
                        minPeriod = Math.min(minPeriod, delay);
                        maxPeriod = Math.max(maxPeriod, delay);
                        lineInSeries.setY(delay, frame);
                        spectrumBuffer.values[frame] =  delay;
                        // A bin counts toward the evaluation only when its absolute level is
                        // within 25 dB of its channel's in-band peak; for example, a peak of 85 dB
                        // gives a 60 dB threshold. Above measEndFreq, bins are still taken while
                        // that channel's count is below 10, which widens the range when in-band
                        // data is scarce. Only the left channel records upperFreq, which
                        // showAnalysis reports as the raised limit.
                        if (channel == 0 && freq <= measEndFreq && level > lineLevelPeak[channel] - 25) {
                            EvaluationResult.addValue(result.leftDelays, delay);
                        } else if (channel == 1 && freq <= measEndFreq && level > lineLevelPeak[channel] - 25) {
                            EvaluationResult.addValue(result.rightDelays, delay);
                        } else if (result.getCount(0) < 10 && channel == 0 && freq > measEndFreq && level > lineLevelPeak[channel] - 25) {
                            result.upperFreq = (int) freq;
                            EvaluationResult.addValue(result.leftDelays, delay);
                        } else if (result.getCount(1) < 10 && channel == 1 && freq > measEndFreq && level > lineLevelPeak[channel] - 25) {
                            EvaluationResult.addValue(result.rightDelays, delay);
                        }
                    }
                    // One text file per channel of "freq;delay" lines, named by the current day,
                    // month and time plus "phase_" and the channel index.
                    String fileName = new SimpleDateFormat("dd.MM_HHmmss", Locale.ENGLISH).format(new Date()) + "phase_" + channel;
                    FileUtils.writeTextFile(context, null, fileName, builder.toString());
                    int rawIntColor = GuiUtil.parseColor( channels[channel].lineColor);
                    LineAndPointFormatter lilaformat = new LineAndPointFormatter( rawIntColor, null , null, null);
                    LineAndPointFormatter barKurvenformat = new LineAndPointFormatter( rawIntColor, null , null, null);
                    // A non-zero lineDash draws a dashed curve with dashes of lineDash pixels and
                    // gaps of 5.
                    if (this.channels[channel].lineDash != 0) {
                        lilaformat.getLinePaint().setStyle(Paint.Style.STROKE);
                        lilaformat.getLinePaint().setPathEffect(new DashPathEffect(new float[]{this.channels[channel].lineDash, 5}, 0));
                    }
                    phasePlot.addSeries( lineInSeries, lilaformat);
                }
                phasePlot.getLegend().setVisible(false);
                String s = "####.#";
                // Extremes beyond ±1000 switch the axis labels to a format with no decimal digit.
                if (maxPeriod > 1000 || minPeriod < -1000) {
                    s = "#####";
                }
                phasePlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat( new DecimalFormat( s));
                phasePlot.redraw();
                showAnalysis();
            } else {
                // Modes other than cv_player hide the second plot, show the generic message and
                // return without drawing it.
                if ( !EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data)) {
                    phasePlot.setVisibility(View.GONE);
                    showResultMessage();
                    return;
                }
                PlotUtil.resetPlot( phasePlot);
                phasePlot.setUserDomainOrigin(0);
                phasePlot.setUserRangeOrigin(0);
                phasePlot.setRangeLabel(""); 
                phasePlot.setDomainStep(StepMode.SUBDIVIDE, 11);
                phasePlot.setDomainBoundaries(0, 100, BoundaryMode.FIXED);
                // Each channel gets a band 2 units high: channel 0 is centred at 1 and channel 1
                // at 3. The left labels are made transparent because these offsets carry no
                // meaning.
                phasePlot.setRangeBoundaries(0, 2 * this.channels.length, BoundaryMode.FIXED);
                phasePlot.getOuterLimits().set(0, 100, 0, 2 * this.channels.length);
                phasePlot.setRangeStep(StepMode.INCREMENT_BY_VAL, 0.5);
                phasePlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().setColor(Color.TRANSPARENT);
                phasePlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("#0.#"));
                phasePlot.setDomainLabel("ms");
                phasePlot.setTitle("Impulse Response");
                // Milliseconds per sample: 1000 / 48000 ≈ 0.0208 ms at 48 kHz.
                double xStep  = 1000.0 / channels[0].sampleRate;
                for (int channel = 0; plotTimeDomain && channel < this.channels.length; channel++) {
                    // Unlike the other curves, this uses Color.parseColor, which throws
                    // IllegalArgumentException on an unknown colour string; the outer catch below
                    // takes that.
                    int rawIntColor = Color.parseColor( channels[channel].lineColor);
                    LineAndPointFormatter barKurvenformat = new LineAndPointFormatter( rawIntColor, null , null, null);
                    barKurvenformat.setLegendIconEnabled(false);
                    barKurvenformat.getLinePaint().setStrokeWidth(1);
                    // at most the first 100 ms of the impulse response
                    int filterLength = Math.min(channels[0].sampleRate * 100 / 1000, this.channels[channel].prepareIr(context, 2, 0.0));
                    FixedSizeEditableXYSeries2 curve = new FixedSizeEditableXYSeries2("", filterLength);
                    for(int i = 0; i < filterLength; i++) {
                        // Shifted to the channel's band centre, so a sample within ±1 stays inside
                        // its own band.
                        double value = 2 * channel + 1 + this.channels[channel].getIrValue( i, 2);
                        curve.setX(i * xStep, i);
                        curve.setY(value, i);
                    }
                    phasePlot.addSeries(curve, barKurvenformat);
                }
                phasePlot.redraw();

                showResultMessage();
            }
        } catch (OutOfMemoryError e) {
            // Anything already added to the plots stays, and the user sees only a short toast.
            String message = "60610 oome " + ((savedInstanceState == null ) ? "==null" : "!=null") + AudioUtil2.describeSystemMemory(context) + "\n\n" + SpectrumBuffer.memoryInfo();
            FileUtils.logError(context, "GuMeAcceptDlgFrg", message, null);
            GuiUtil.showToastLong(context, "Sorry, out of memory");
        }
        catch (Exception e) {
            // Other exceptions are logged only; the dialog stays with whatever has been drawn so
            // far.
            String message = "60611 savedInstanceState" + ((savedInstanceState == null ) ? "==null " : "!=null ") + AudioUtil2.describeSystemMemory(context) + "\n\n" + SpectrumBuffer.memoryInfo();
            FileUtils.logError(context, "GuMeAcceptDlgFrg", message, e);
        }
    }

    /**
     * Writes a headline and a detail text from result after evaluate(). All delays are in ms, and
     * a distance of 343 × ms / 1000 metres is suggested. An exception while building the text
     * leaves both views untouched.
     */
    public final void showAnalysis() {
        String recommendation1;
        String recommendation2;
        String title;
        try {
            result.evaluate();
            // Spread is each channel's max minus min delay in ms after evaluate().
            double lSpread = result.leftMax - result.leftMin;
            double rSpread = result.rightMax - result.rightMin;
            // A channel counts as better only when its spread is more than 15 ms smaller. Example:
            // lSpread 5 and rSpread 25 set lBetterThanR.
            boolean lBetterThanR = rSpread > lSpread + 15;
            boolean rBetterThanL = lSpread > rSpread + 15;
            if (result.state == 2) {     // not enough data
                recommendation1 = AudioUtil2.pickLocalized("Not enough data for automatically generated advices. Please evaluate PLOTS according to documentation.",
                        "Nicht genügend Daten für automatisch generierte Verbesserungsvorschläge. Bitte PLOTS gemäß Dokumentation auswerten.");
                recommendation2 = AudioUtil2.pickLocalized("Possible corrective actions: \n- Increase level (in bass range) \n- Change microphone position during measurement ",
                        "Mögliche Gegenmaßnahmen: \n- Pegel (im Bassbereich) erhöhen \n- Mikrofonposition bei Messung ändern ");
            } else {
                // rLDiff is the midpoint of the right channel and lDiff that of the left; newDiff2
                // averages the two. Example: left 10 to 20 ms gives 15, right 20 to 30 ms gives
                // 25, so newDiff2 = 20 and 343 × 20 / 1000 = +6.9 m.
                double rLDiff = (result.rightMax + result.rightMin) / 2.0;
                double lDiff = (result.leftMax + result.leftMin) / 2.0;
                double newDiff2 = (rLDiff + lDiff) / 2;
                String noneAbove10 = AudioUtil2.pickLocalized("Setting OK: Deviations below the auditory threshold", "Einstellung OK: Abweichungen unter der Hörschwelle");
                String disInGroup10_20 = AudioUtil2.pickLocalized("Measurement result too inconsistent for a setting recommendation", "Messergebnis zu uneinheitlich für eine Einstellungsempfehlung");
                String different10_20 = AudioUtil2.pickLocalized("Warning: Both channels have very different values. Possible corrective actions: \n- Change microphone position during measurement \n- Change the position of the subwoofer \n- Provide listening room with acoustic damping for bass range.\n\n", "Warnung: Beide Kanäle haben sehr unterschiedliche Werte. Mögliche Gegenmaßnahmen: \n- Mikrofonposition bei Messung ändern \n- Aufstellung des Subwoofers ändern \n- Hörraum mit Dämmung für Bassbereich versehen.\n\n");
                String report2Subw = AudioUtil2.pickLocalized("Warning: Only channel R/L gave usable data.", "Warnung: Nur Kanal R/L lieferte verwendbare Messwerte.");
                String distanceSw = AudioUtil2.pickLocalized(" The distance setting for the SW should be changed in the amplifier by %+.1f m.",
                        " Die Distanz-Einstellung für den SW sollte im Verstärker um %+.1f m geändert werden.");
                String distanceOthers = AudioUtil2.pickLocalized(" Alternatively, the distance setting for the remaining speakers can be changed by %+.1f m.  ",
                        " Alternativ kann die Distanz-Einstellung für die restlichen Lautsprecher um %+.1f m geändert werden.  ");
                String leftDelay = "L: Subwoofer " + formatDelay(result.leftMin, result.leftMax);
                String rightDelay = "R: Subwoofer " + formatDelay(result.rightMin, result.rightMax);
                int setupFreq = SetupPreferenceActivity.getLogsweepEndHz(requireActivity());
                // freqValue is the larger of the setup limit and upperFreq. The hint appears only
                // when upperFreq went above the setup value.
                int freqValue = Math.max(setupFreq, Math.max(result.upperFreq, result.upperFreq));
                String hint = (freqValue != setupFreq)
                        ? AudioUtil2.pickLocalized("The upper limit of the measured frequency range of " + setupFreq + " Hz (setup value)  was increased because not enough usable data was found in the given range.",
                                 "Die obere Grenze des gemessenen Frequenzbereichs von " + setupFreq + " Hz (Setup-Wert) wurde erhöht, da im vorgegebenen Bereich nicht genug verwertbare Daten gefunden wurden.")
                        : "";
                String valuesFortheChannels = AudioUtil2.pickLocalized("\nThe following data are included in this evaluation: Frequency up to " + freqValue + " Hz, Level not further than 25 dB below maximum level. Extreme values due to narrow resonance peaks were also excluded. " + hint + "\n\nAuditory threshold (below 100 Hz): ~ 10...20 ms (3.4...6.8 m) ",
                        "\nFolgende Werte sind in diese Auswertung eingegangen: Frequenz bis " + freqValue + " Hz, Pegel nicht weiter als 25 dB unter Maximal-Pegel. Extremwerte durch schmale Resonanzen-Peaks wurden ebenfalls nicht berücksichtigt. " + hint + "\n\nHörschwelle (unter 100 Hz): ~ 10...20 ms (3,4...6,8 m)");
                String.format(distanceSw, 343 * lDiff / 1000);
                String.format(distanceSw, 343 * rLDiff / 1000);
                // This is the default advice; the first two branches below replace it.
                recommendation1 = String.format(distanceSw, 343 * newDiff2 / 1000);
                // An average offset beyond 30 ms adds a warning that the values are unusually
                // large.
                String high = (Math.abs(newDiff2) > 30) ? AudioUtil2.pickLocalized("The values are unusually high for a living space. They should only be used if the cause is clear. \n", "Die Werte sind für einen Wohnraum ungewöhnlich groß. Sie sollten nur verwendet werden, wenn die Ursache klar ist. \n") : "";
                String differentGood = (!lBetterThanR && !rBetterThanL) ? ""
                        : AudioUtil2.pickLocalized("The values for both channels are different good: " + (lBetterThanR ? "L " : "R ") + " is more accurate. See PLOTS for more.\n\n",
                        "Die Werte für beide Kanäle verschieden gut: " + (lBetterThanR ? "L " : "R ") + " ist genauer. Siehe PLOTS für mehr.\n\n");
                // The text is added only when neither spread is below 15 ms.
                String bad = (!(lSpread < 15) && !(rSpread < 15))
                        ? AudioUtil2.pickLocalized("The values for both channels are uncertain because they fluctuate more than 15 ms.\nPossible corrective actions: \n- Change transition parameter (XO) for subwoofer \n- Change microphone position during measurement \n- Change the position of the subwoofer \n- Provide listening room with acoustic damping for bass range.\n\n", "Die Werte für beide Kanäle sind unsicher, da sie mehr als 15 ms schwanken.  \nMögliche Gegenmaßnahmen: \n- Übergangsparameter (XO) für Subwoofer ändern \n- Mikrofonposition bei Messung ändern \n- Aufstellung des Subwoofers ändern \n- Hörraum mit Dämmung für Bassbereich versehen.\n\n")
                        : "";
                String seePlots = AudioUtil2.pickLocalized("These suggestions serve as a first orientation. See PLOTS for more.", "Diese Vorschläge dienen zur ersten Orientierung. Siehe PLOTS für mehr.");
                String gdiff;
                // Example: midpoints 15 and 25 give |newDiff2| = 20, which is not below 10, and a
                // midpoint gap of 10, which is not above 15, so the distance advice of +6.9 m
                // stands.
                if (Math.abs(newDiff2) < 10) {
                    gdiff = leftDelay + "\n" + rightDelay + "\n" + valuesFortheChannels;
                    recommendation1 = noneAbove10;
                } else if (Math.abs(rLDiff - lDiff) > 15) {
                    gdiff = different10_20 + leftDelay + "\n" + rightDelay + "\n";
                    recommendation1 = disInGroup10_20;
                } else {
                    gdiff = leftDelay + "\n" + rightDelay + "\n" + valuesFortheChannels;
                }
                recommendation2 = gdiff + "\n\n" + high + differentGood + bad + seePlots;
            }
            title = this.title;
        } catch (Exception e) {
            FileUtils.logError(requireActivity(), "GuMeAcceptDlgFrg", "68711 ", e);
            return;
        }
        try {
            // Tests the local copy taken inside the try, but prints this.title; the two are the
            // same value taken just before.
            if (title != null) {
                recommendationView1.setText(this.title + "\n" + recommendation1);
            } else {
                recommendationView1.setText(recommendation1);
            }
            recommendationView2.setText(recommendation2);
        } catch (Exception e) {
            FileUtils.logError(requireActivity(), "GuMeAcceptDlgFrg", "68711 ", e);
        }
    }

    /**
     * Shows the generic acceptance text, adding the impulse-response note in cv_player mode. The
     * check image is shown only when there is no title, because a title takes its place at the top
     * of the text.
     */
    public final void showResultMessage() {
        try {
            String both = getString(StringResourceIds.danke_diese_messergebnisse_k_nnen_verwendet_werden);
            String someInfos = getString(StringResourceIds.wenn_sie_mit_der_materie_vertraut_sind);
            TypedHolder2 typedHolder2 = SetupPreferenceActivity.getBuildConfig();
            if (EnumSet.of(AppMode.cv_player).contains((AppMode) typedHolder2.data)) {
                someInfos += "\n\n" + getString(StringResourceIds.first_milliseconds_of_ir);
            }
            String title = this.title;
            if (title == null) title = "";
            if ( !title.isEmpty()) {
                checkImage.setVisibility(View.GONE);
                recommendationView1.setText(title + "\n" + both);
            } else {
                checkImage.setVisibility(View.VISIBLE);
                recommendationView1.setText(both);
            }
            recommendationView2.setText(someInfos);
        } catch (Exception e) {
            FileUtils.logError(requireActivity(), "GuMeAcceptDlgFrg", "68710 ", e);
        }
    }
}
