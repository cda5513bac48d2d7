/*
 * Draws an equalizer editor on an Androidplot XYPlot and turns one-finger gestures into EQ edits.
 * updateView is the entry point. It removes the tagged layers, then rebuilds the perception
 * example curves, the slider bars, the gain dots, the EQ response curve and EQ-applied copies of
 * the frequency-response series. It also decides whether touches go to this object or to the
 * PanZoom. Inside onTouch, touchState and touchOrigin form a small gesture state machine:
 * horizontal drags call selectElementAt and vertical drags call setSelectedGain. Both write EqBand
 * fields of the shared EqCurve and then call drawEqBars2 and drawEqCurve2, which replace their
 * series by tag.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.androidplot.Plot;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYSeriesBundle;
import com.androidplot.xy.XYSeriesFormatter;
import com.androidplot.xy.XYSeriesRegistry;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SettingKeys;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class EqPlotController implements View.OnTouchListener
{
    /**
     * Tags stored on series so that XYPlotUtils.removeAllSeries can drop one layer before it is
     * rebuilt, without touching the plot's other series. In this class TAG_HINT_TEXT is only
     * passed to removeAllSeries, from the touch handler.
     */
    public static final String TAG_PERCEPTION_SERIES = "TAG_PERCEPTION_SERIES";
    public static final String TAG_EQ_SLIDER_BARS = "TAG_EQ_SLIDER_BARS";
    public static final String TAG_EQ_SLIDER_DOTS_SELECTED = "TAG_EQ_SLIDER_DOTS_SELECTED";
    static final String TAG_EQ_SLIDER_DOTS_GRAY = "TAG_EQ_SLIDER_DOTS_GRAY";
    static final String TAG_EQ_CURVE= "TAG_EQ_CURVE";
    public static final String TAG_EQ_FR = "TAG_EQ_FR";
    public static final String TAG_HINT_TEXT = "TAG_HINT_TEXT";


    /**
     * Screen position of the second pointer the first time the two-pointer move branch ran; later
     * moves measure that pointer's travel from here.
     */
    public         PointF                          secondTouch;
    /**
     * Reference point of the current gesture in screen pixels. It is reset on ACTION_DOWN and
     * after each horizontal step. During a vertical drag it stays fixed, so the gain follows the
     * total vertical travel.
     */
    public         PointF                          touchOrigin;

    public  final  XYPlot                          plot;
    /**
     * Shared model whose EqBand gain and selected fields are written directly by selectElementAt
     * and setSelectedGain.
     */
    public  final  EqCurve                   eqModel;
    /**
     * Plot title read once in the constructor and put back on ACTION_UP, replacing the temporary
     * gesture titles.
     */
    public  final  String                          originalTitle;
    /**
     * Receives the plot's touch events instead of this controller when updateView is called with
     * eqBars false.
     */
    public  final  PanZoom                         panZoom;
    /**
     * Set by updateView and read by selectElementAt to decide whether a touch may change the
     * selection.
     */
    public         boolean                         perceptionShown;
    /**
     * Set to true when updateView draws the EQ bars; selectElementAt reads it together with
     * perceptionShown.
     */
    public         boolean                         eqBarsShown;
    /**
     * Three slots per band: bottom of the bar, top of the bar, and a NaN gap that ends the
     * segment.
     */
    public FixedSizeEditableXYSeries2 sliderSeries;
    /**
     * Replaced on each drawPerceptionCurves2 call; updateView adds the new instance to the plot.
     */
    public FixedSizeEditableXYSeries2 perceptionSeries;
    /**
     * Maps an index in perceptionSeries (an Integer) to the preset label shown at that point. It
     * is rebuilt on each drawPerceptionCurves2 call.
     */
    public          Hashtable                       perceptionLabels;
    /**
     * Only a weak reference to the context is kept. The context handed to the logging and
     * ownership calls is whatever get() returns at that moment.
     */
    public  final  WeakReference                   contextRef;
    /**
     * Holds one of the TOUCHSTATE constants below; onTouch reads and changes it between events.
     */
    public         int                             touchState                   = 1;
    /**
     * Idle: the next ACTION_DOWN moves the state to TOUCHSTATEFIRSTINCOMING.
     */
    private static final int                             TOUCHSTATENOTHING            = 1;
    /**
     * Dragging sideways: each move reselects the band nearest the finger.
     */
    private static final int                             TOUCHSTATEMOVEHORIZONTALLY   = 2;
    /**
     * Two-pointer state. Once only one pointer remains, the next move picks horizontal or vertical
     * again.
     */
    private static final int                             TOUCHSTATEMULTITOUCH         = 3;
    /**
     * Dragging up or down: each move sets the selected band's gain.
     */
    private static final int                             TOUCHSTATEMOVEVERTICALLY     = 4;
    /**
     * Finger is down but has not moved yet. The first move picks the direction, and a lift in this
     * state counts as a tap.
     */
    private static final int                             TOUCHSTATEFIRSTINCOMING      = 5;
    /**
     * Entered from ACTION_POINTER_DOWN when the two pointers are more than 5 px apart.
     */
    private static final int                             TOUCHSTATEZOOMLASTPANNINGAXIS= 6;

    /**
     * Reads the plot's current title right away, so the plot must already have a title with text
     * when the controller is built.
     */
    public EqPlotController(
            final Context  context, final XYPlot      plot,
            final PanZoom panZoom, final EqCurve eqCurve)
    {
        super();
        new Vector();
        // Starts idle, so the first ACTION_DOWN is treated as a new gesture.
        this.touchState       = TOUCHSTATENOTHING;
        this.contextRef       = new WeakReference(context);
        this.plot             = plot;
        this.eqModel    = eqCurve;
        // Kept so the gesture handler can restore the title after it has shown temporary status
        // text.
        this.originalTitle   = plot.getTitle().getText().toString();
        this.panZoom      = panZoom;
    }

    /**
     * Builds 22 presets, each pairing a localized label, the shared 32-entry frequency list and a
     * run of gain values. drawPerceptionCurves2 plots values[i] at frequencies[offset + i], so
     * arrays shorter than freqs cover only part of the band. In each array exactly one value has a
     * .001 suffix (±6.001, ±8.001 or ±12.001). That value marks the point that carries the
     * preset's label, and the 0.001 is too small to see.
     */
    public static Vector buildPerceptionPresets(){float[] freqs = {
            16, 20, 25, 31.5f, 40, 50, 63, 80, 100, 125, 160, 200, 250,
            315, 400, 500, 630, 800, 1000, 1250, 1600, 2000, 2500, 3150, 4000,
            5000, 6300, 8000, 10000, 12500, 16000, 20000};
        // A new Vector is built on every call, so the presets are rebuilt each time the perception
        // curves are drawn.
        Vector result = new Vector();
        // Presets with positive gains (boosts) come first. The 11 presets up to "airy" move their
        // peak step by step toward higher frequencies.
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("booested bass",     "übertriebener bass"),freqs,
                new float[]{  8,  8, 8,  8,8.001f, 8,  6                                                                }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("fat muddy bassy",      "bassig"),freqs,
                new float[]{   10,12, 12, 12, 12.001f, 12, 12, 12, 12, 12, 10                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("boomy",          "boomy"),freqs,
                new float[]{   0,  0, 0,  0,   0,   0,   6,  8,  8,8.001f,  8,  8,  8,  8,  6   }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("cuppy",            "topfig"),freqs,
                new float[]{   0,  0,  0,   0,   0,   0,   0,   0,   0,10,12,12,12.001f,12, 12,12,10         }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("honky",          "trötig"),freqs,
                new float[]{   0,  0,  0,   0,   0,   0,   0,   0,   0,   0, 0,  0,  6,  8, 8,8.001f,  8,   8,   8,    6         }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("nasal, thinny",      "nasal, dünn"),freqs,
                new float[]{   0,  0,  0,   0,   0,   0,   0,   0,   0,   0, 0,  0,  0,  0, 0,0,10,12,12.001f,12,10        }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("harsh",          "harsch"),freqs,
                new float[]{   0,  0,  0,   0,   0,   0,   0,   0,   0,   0, 0,  0,  0,  0, 0,0,0,0,  0,  6,8.001f, 8, 8,    6        }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("edgy",            "kantig"),freqs,
                new float[]{   0,  0, 0,  0,   0,   0,   0,   0,   0,   0,   0,   0,  0,  0, 0,0,0,0,0,0,0,0,10,12,12.001f,12,10 }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("\"s\", \"t\" sharp",          "\"s\", \"t\" scharf"),freqs,
                new float[]{   0,  0, 0,  0,   0,   0,   0,   0,   0,   0,   0,   0,  0,  0, 0,0,0,0,0,0,0,0,0,0,0,6,8.001F,8,6 }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("accentuated",            "akzentuiert"),freqs,
                new float[]{   0,  0, 0,  0,   0,   0,   0,   0,   0,   0,   0,   0,  0,  0, 0,0,0,0,0,0,0,0,0,0,0,0,0,0,10,12.001f,12,10}));
        // The only positive preset that reaches the last entry of freqs: 29 zeros, then 6.001, 8
        // and 8, for all 32 entries.
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("airy",            "luftig"),freqs,
                new float[]{   0,  0,  0,  0,   0,   0,   0,   0,   0,   0,   0,   0,  0,  0, 0,  0,  0,  0,  0,  0,0,0,0,0,0,0,0,0,0,6.001f,8,8 }));

        // The 11 negative presets describe a lack or cut. Their marker values are negative, for
        // example -8.001 for "tight bass".
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("tight bass",          "straffer bass"),freqs,
                new float[]{ -20,-14,-8,-8,-8.001f,-8,-6                                                                }));
        // The bass-shy curve falls by 6 dB per step toward the lowest frequencies, from -12 down
        // to -42.
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("bass shy, thin",      "bass arm"),freqs,
                new float[]{ -42,-36,-30,-24,-18,-12.001f,-12,-12,-12,-10                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("disattached bass",          "losgelöster bass"),freqs,
                new float[]{ 0,0,0,0,0,0,0,0,-6.001f,-8,-8,-8,-8,-6                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("hollow bass",          "hohler bass"),freqs,
                new float[]{0,0,0,0,0,0,0,0,0,0,0,-10,-12.001f,-12,-10                                                      }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("hollow voices",          "hohle stimmen"),freqs,
                new float[]{ 0,0,0,0,0,0,0,0,0,0,0,0,0,0,-6,-8.001f,-8,-6                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("cuppy",          "plastik topig"),freqs,
                new float[]{0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,-10,-12.001f,-12,-10                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("no clarity",          "Klahrheit fehlt"),freqs,
                new float[]{0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0,-6.001f,-8,-8,-6                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("no attack",          "kein attack"),freqs,
                new float[]{0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,-10,-12,-12.001f,-12,-10                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("no finesse",          "keine finesse"),freqs,
                new float[]{0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,-6,-8,-8.001f,-8,-6                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("no drum pwr",          "schalgzeug kraftlos"),freqs,
                new float[]{0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,-10,-12,-12.001f,-10                                                               }));
        result.add(new PerceptionExample(
                AudioUtil2.pickLocalized("no sparcle",          "n. glitzernd"),freqs,
                new float[]{0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,-6.001f,-8,-8                                                               }));

        // Returned in insertion order; drawPerceptionCurves2 lays the presets out in this order,
        // one after another in a single series.
        return result;}

    /**
     * Call this after changing any EQ elements
     * @param perception whether the perception example curves are drawn
     * @param eqBars whether the EQ sliders and curve are drawn and touch gestures edit the EQ
     */
    public final void updateView(boolean perception, boolean eqBars) {
        final XYPlot plot = this.plot;
        final Reference contextRef = this.contextRef;

        // Clears every layer this method can draw before redrawing, so repeated calls do not stack
        // duplicate series. Hint text is left on the plot here.
        XYPlotUtils.removeAllSeries(plot, TAG_PERCEPTION_SERIES);
        XYPlotUtils.removeAllSeries(plot, TAG_EQ_SLIDER_BARS);
        XYPlotUtils.removeAllSeries(plot, TAG_EQ_SLIDER_DOTS_SELECTED);
        XYPlotUtils.removeAllSeries(plot, TAG_EQ_SLIDER_DOTS_GRAY);
        XYPlotUtils.removeAllSeries(plot, TAG_EQ_CURVE);
        XYPlotUtils.removeAllSeries(plot, TAG_EQ_FR);

        // Stored before drawing so selectElementAt sees the new mode even if drawing throws.
        perceptionShown            = perception;
        if(perception) {
            try {
                // Rebuilds perceptionSeries and perceptionLabels. It must run before addSeries
                // below, which uses the field it replaces.
                drawPerceptionCurves2();
                /**
                 Add style to straight line dots
                 */

                PointLabelFormatter pointLabelFormatter = new PointLabelFormatter();
                // Label paint: 35 px bold text with a 3 px stroke. The EQ slider labels further
                // down use the same settings.
                pointLabelFormatter.getTextPaint().setTextSize(35);
                pointLabelFormatter.getTextPaint().setColor(Color.parseColor("#88222222"));
                LinearGradient shader = new LinearGradient(0, 0, 400, 400, Color.RED, Color.GREEN, Shader.TileMode.CLAMP);
                LightingColorFilter filter = new LightingColorFilter(0x00333333, 0x00FFCCCC);
                pointLabelFormatter.getTextPaint().setFakeBoldText(true);
                pointLabelFormatter.getTextPaint().setStrokeWidth(3);

                // The line colour comes from the parsed hex string; no point markers or fill are
                // drawn, so only lines and labels show.
                final LineAndPointFormatter straightLineFormat = new LineAndPointFormatter(
                        Integer.valueOf(Color.parseColor("#88AAAAAA")), // line color
                        null,                   // point color
                        null,                     // fill color (none)
                        pointLabelFormatter
                );
                // A wide 12 px stroke, as for the slider bars, so the example curves read as broad
                // bands.
                straightLineFormat.getLinePaint().setStrokeWidth(12);
                straightLineFormat.setLegendIconEnabled(false);
                plot.addSeries(
                        perceptionSeries,
                        straightLineFormat);

                //draw labels
                straightLineFormat.setPointLabeler(new MultiCallback(15, this));
            }catch (Exception e) {
                // Errors while drawing the perception layer are logged and the method goes on, so
                // the EQ layer below can still be drawn.
                FileUtils.logError((Context)contextRef.get(), "XYPlotEQCurve","17853 drawPerceptionCurves(, )", e);
            }
        }

        // In EQ mode this controller becomes the touch listener, so gestures edit bands instead of
        // panning or zooming.
        if(eqBars) {
            plot.setTitle(AudioUtil2.pickLocalized("1 finger gestures for EQ", "1 Finger Gesten für EQ"));
            plot.setOnTouchListener(this);
            eqBarsShown = true;

            //draw sliders and their labels
            Float generalGap = Float.NaN;
            { final EqCurve eqModel = this.eqModel;
                try {
                    ArrayList eqBands = eqModel.getEntries();

                    Hashtable sliderLabels = new Hashtable();
                    { //define dots from model
                        // Each band gets a bar from -50 to -20 at its frequency. For example,
                        // bands at 100 and 1000 Hz fill indices 0–5 as (100,-50), (100,-20), NaN,
                        // (1000,-50), (1000,-20), NaN.
                        sliderSeries = new FixedSizeEditableXYSeries2("EQ Sliders", eqBands.size() * 3, TAG_EQ_SLIDER_BARS);
                        int j = 0;
                        for (Object o : eqBands) {
                            EqBand eqp = (EqBand) o;
                            sliderSeries.setX(eqp.frequency, j);
                            sliderSeries.setY(-50, j);
                            final String label = eqp.getLabel();

                            // The label is keyed to j + 1, the top point of the bar; for the
                            // example above the keys are 1 and 4.
                            sliderLabels.put(j + 1, label);
                            sliderSeries.setX(eqp.frequency , j + 1);
                            sliderSeries.setY(-20, j + 1);

                            // The third slot of each band is the NaN gap that ends that bar's
                            // segment.
                            sliderSeries.setX(generalGap, j + 2);
                            sliderSeries.setY(generalGap, j + 2);
                            j += 3;
                        }
                    }

                    PointLabelFormatter pointLabelFormatter = new PointLabelFormatter();
                    pointLabelFormatter.getTextPaint().setTextSize(35);
                    pointLabelFormatter.getTextPaint().setColor(Color.parseColor("#88222222"));
                    LinearGradient shader = new LinearGradient(0, 0, 400, 400, Color.RED, Color.GREEN, Shader.TileMode.CLAMP);
                    LightingColorFilter filter = new LightingColorFilter(0x00333333, 0x00FFCCCC);
                    pointLabelFormatter.getTextPaint().setFakeBoldText(true);
                    pointLabelFormatter.getTextPaint().setStrokeWidth(3);

                    // No point markers are drawn; the bars are just 12 px line segments with the
                    // band label at the top point.
                    LineAndPointFormatter sliderBarFormat = new LineAndPointFormatter(
                            Integer.valueOf(Color.parseColor("#88AAAAAA")), // line color
                            null,            // point color (none)
                            null,          // fill color (none)
                            pointLabelFormatter
                    );
                    sliderBarFormat.getLinePaint().setStrokeWidth(12);
                    sliderBarFormat.setLegendIconEnabled(false);
                    plot.addSeries(
                            sliderSeries,
                            sliderBarFormat);


                    // The labeller is given the index-to-label map built above and the value 1.
                    sliderBarFormat.setPointLabeler(
                            new LabelPointLabeler(sliderLabels, 1));
                } catch (Exception e) {
                    // A failure building the bars is logged, and the dots and curve below are
                    // still drawn.
                    FileUtils.logError((Context) contextRef.get(), "XYPlotEQCurve", "12953 drawEqBars(, )", e);
                }
            }
            // Redraws both gray and selected dots, then the EQ curve and the EQ-applied frequency
            // responses.
            drawEqBars2(true);
                drawEqCurve2();
        } else{
            // Frequency-response mode: the title changes and touches go to PanZoom, so the plot
            // can be panned and zoomed again.
            plot.setTitle(AudioUtil2.pickLocalized("Frequency Response", "Frequenzgang"));
            plot.setOnTouchListener(this.panZoom);
        }
    }

    /**
     * Rebuilds the EQ response line from eqModel. It then adds, for each frequency-response series
     * already on the plot, a copy with the EQ gains applied. Both results replace earlier ones by
     * tag. Any exception is logged, and series added before the failure stay on the plot.
     */
    public final void drawEqCurve2() {
        final Double nan = Double.NaN;
        final Reference contextRef = this.contextRef;
        final EqCurve eqModel = this.eqModel;
        final Plot plot = this.plot;
        try {
            XYPlotUtils.removeAllSeries(plot, TAG_EQ_CURVE);
            // gainsShort[j] is taken as the EQ gain at FrequencyTable.frequencies[j +
            // minFreqIndex], that is, counting from the table's 20 Hz entry.
            int minFreqIndex = FrequencyTable.indexOf(20.0);
            double[] gainsShort = eqModel.getFrequencyResponse((Context) contextRef.get(), minFreqIndex);
            { //define dots from model
                FixedSizeEditableXYSeries2 eqCurveSeries = new FixedSizeEditableXYSeries2("EQ Curve", gainsShort.length, TAG_EQ_CURVE);
                int j = 0;
                for (double v : gainsShort) {
                    eqCurveSeries.setX(FrequencyTable.frequencies[j + minFreqIndex], j);
                    // The curve is drawn 35 dB below the gain (-20 - 0 - 15), the same offset the
                    // dots use, so it passes through them. A gain of 3 dB is plotted at -32.
                    eqCurveSeries.setY(v + -20 + -00 - 15, j);
                    j += 1;
                }

                LineAndPointFormatter eqCurveFormat = new LineAndPointFormatter(
                        Integer.valueOf(Color.parseColor("#88222222")), // line color
                        null,            // point color (none)
                        null,          // fill color (none)
                        null);

                // A thin 3 px line without a label formatter, so the curve has no point labels.
                eqCurveFormat.getLinePaint().setStrokeWidth(3);
                eqCurveFormat.setLegendIconEnabled(false);
                plot.addSeries(
                        eqCurveSeries,
                        eqCurveFormat);
            }

            /*
            Draw EQ-ed FR
             */
            {
                // Old EQ-applied copies are removed first; otherwise each call would add another
                // set.
                XYPlotUtils.removeAllSeries(plot, TAG_EQ_FR);
                XYSeriesRegistry seriesRegistry = (XYSeriesRegistry) plot.getRegistry();
                List<XYSeriesBundle> seriesList = seriesRegistry.getSeriesAndFormatterList();
                ArrayList seriesFR = new ArrayList();
                // Matching pairs are collected first and added in a second loop, so the registry
                // list is not changed while it is being iterated. A null tag is treated as empty
                // and matches nothing. A tag matches when it starts with "seriesFR_", or when it
                // starts with "SERIES_TAG_FDW_" and contains "FR" after the first character, for
                // example "SERIES_TAG_FDW_FR1".
                for(XYSeriesBundle xyseriesFormatterPair : seriesList){
                    String s = XYPlotUtils.getTag((XYSeries) xyseriesFormatterPair.getSeries());
                    if(s == null)
                        s = "";
                    if(
                            s.startsWith("seriesFR_")
                            ||
                            (s.startsWith("SERIES_TAG_FDW_") && s.indexOf("FR") > 0) )
                        seriesFR.add(xyseriesFormatterPair);
                }

                for(Object seriesAndFormat : seriesFR){
                    XYSeriesBundle serieF = (XYSeriesBundle) seriesAndFormat;
                    XYSeries fr     = (XYSeries) serieF.getSeries();
                    // The source formatter must be a LineAndPointFormatter. Any other type throws
                    // here, the error is logged, and the remaining series are skipped.
                    LineAndPointFormatter format = (LineAndPointFormatter) (XYSeriesFormatter) serieF.getFormatter();

                    // Empty series are skipped, because the offset below needs the first x value.
                    if(fr.size() == 0)
                        continue;
                    // The series' first x value is looked up in FrequencyTable, so point j is
                    // assumed to sit at table index offset + j.
                    int offset = FrequencyTable.indexOf(fr.getX(0).doubleValue());

                    FixedSizeEditableXYSeries2 eqFR = new FixedSizeEditableXYSeries2(
                            "EQ'ed " + fr.getTitle(),
                            fr.size(),
                            TAG_EQ_FR);
                    eqFR.setGroupTitle("EQ + FR");

                    for(int j = 0; j < fr.size(); j += 1) {
                        double yFR =   fr.getY(j).doubleValue();
                        // Maps point j to an index into gainsShort. If a response starts 10 table
                        // steps above 20 Hz, point 0 uses gainsShort[10].
                        int eqOffset = j + offset - minFreqIndex;
                        if(
                                eqOffset >= 0
                                        &&
                                        eqOffset < gainsShort.length
                                ) {
                            // A point is drawn only where an EQ gain exists for it. Outside that
                            // range it is NaN and the line breaks, rather than using a wrong gain.
                            eqFR.setX(fr.getX(j), j);
                            // The response is shifted down by 15 dB and the EQ gain is added. For
                            // example, a response of 80 dB with +3 dB of EQ gain is drawn at 68.
                            eqFR.setY(yFR + gainsShort[eqOffset] - 15, j);
                        }else{
                            eqFR.setX(nan, j);
                            eqFR.setY(nan, j);
                        }
                    }


                    // Uses the source series' line colour, so each EQ-applied copy matches the
                    // curve it came from.
                    final LineAndPointFormatter sliderBarFormat = new LineAndPointFormatter(
                            Integer.valueOf(format.getLinePaint().getColor()), // line color
                            null,            // point color (none)
                            null,          // fill color (none)
                            null);
                    sliderBarFormat.setLegendIconEnabled(false);
                    plot.addSeries(
                            eqFR,
                            sliderBarFormat);
                }

            }
        }catch (Exception e) {
            FileUtils.logError((Context)contextRef.get(), "XYPlotEQCurve", "18453 drawEqCurve(, )", e);
        }
    }

    /*************************************
     * Use this after every eq change and after selector change
     * @param redrawAll also redraw the gray (not selected) dots
     */
    public final void drawEqBars2(final boolean redrawAll) {
        //define common Label
        final Float generalGap = Float.NaN;


        // Draws each band's gain as a short horizontal dash at gain - 35: gray for unselected
        // bands and thicker and coloured for the selected one. The dash is labelled with the gain.
        // Pass 0 fills the gray series and pass 1 the selected series.
        final Plot plot = this.plot;
        final EqCurve eqModel = this.eqModel;

        ArrayList eqBands = null;
        try {
            eqBands = eqModel.getEntries();

        /*Draw dots
        and labels of dots
        labels are
        right / left aside of dots
        and show the gain rounded to at most one decimal
        */

            XYPlotUtils.removeAllSeries(plot, TAG_EQ_SLIDER_DOTS_SELECTED);
            // With redrawAll false, the gray dots already on the plot stay in place and pass 0
            // fills no points, because no unselected band meets the redrawAll || selected test.
            if (redrawAll)
                XYPlotUtils.removeAllSeries(plot, TAG_EQ_SLIDER_DOTS_GRAY);


            // Gray dots are added before selected ones.
            for (int pass = 0; pass < 2; pass++) {


                //pass 0: gray (not selected) dots, pass 1: selected dots
                Hashtable eqInBandDots2Labels;
                FixedSizeEditableXYSeries2 eqInBandDots1;
                {
                    eqInBandDots2Labels = new Hashtable();
                    { //define dots from model
                        // The size allows three slots per band. j advances only for bands drawn in
                        // this pass, so the slots after the last drawn band are not set.
                        eqInBandDots1 = new FixedSizeEditableXYSeries2(
                                "EQ Sliders",
                                eqBands.size() * 3,
                                pass == 1
                                        ?
                                        TAG_EQ_SLIDER_DOTS_SELECTED
                                        :
                                        TAG_EQ_SLIDER_DOTS_GRAY);
                        int j = 0;
                        for (Object o : eqBands) {
                            final EqBand eqBand = (EqBand) o;
                            //differ between sklected and other dots
                            if (pass == 0 && eqBand.selected)
                                continue;
                            if (pass == 1 && !eqBand.selected)
                                continue;
                            // Only redrawn when redrawAll is set or the band is selected; in pass
                            // 1 every band that reaches here is selected.
                            if (redrawAll || eqBand.selected) {
                                final boolean selected = eqBand.selected;
                                // The dash runs from f / 1.2 to f × 1.2 for the selected band and
                                // from f / 1.15 to f × 1.15 otherwise. A selected 1000 Hz band at
                                // +3 dB gets points (833.3, -32) and (1200, -32).
                                eqInBandDots1.setX(eqBand.frequency / (selected ? 1.2 : 1.15), j);
                                eqInBandDots1.setY(eqBand.gain + -20 + -00 - 15, j);
                                // Gains within 0.09 of a whole number print without decimals. So
                                // 2.95 prints as "3", while 3.5 prints as "3.5". Locale.ENGLISH
                                // keeps the decimal point as a dot.
                                final String sformat = Math.abs(Math.rint(eqBand.gain) - eqBand.gain) < .09 ? "%.0f" : "%.1f";
                                final String label = String.format(
                                        Locale.ENGLISH,
                                        sformat,
                                        eqBand.gain);
                                // The gain label is keyed to the upper-frequency end of the dash.
                                eqInBandDots2Labels.put(j + 1, label);
                                eqInBandDots1.setX(eqBand.frequency * (selected ? 1.2 : 1.15), j + 1);
                                eqInBandDots1.setY(eqBand.gain + -20 + -00 - 15, j + 1);

                                // NaN gap so the next band's dash does not join this one.
                                eqInBandDots1.setX(generalGap, j + 2);
                                eqInBandDots1.setY(generalGap, j + 2);
                                j += 3;
                            }
                        }
                    }

                    {
                        PointLabelFormatter pointLabelFormatter = new PointLabelFormatter();
                        pointLabelFormatter.getTextPaint().setTextSize(35);
                        // Pass 1 (selected) uses the hex colour given for it, a 5 px text stroke
                        // and an 18 px line; gray dots use 3 px and 12 px.
                        pointLabelFormatter.getTextPaint().setColor(Color.parseColor(pass == 1 ? "#FFAA0000" : "#88222222"));
                        LinearGradient shader = new LinearGradient(0, 0, 400, 400, Color.RED, Color.GREEN, Shader.TileMode.CLAMP);
                        LightingColorFilter filter = new LightingColorFilter(0x00333333, 0x00FFCCCC);
                        pointLabelFormatter.getTextPaint().setFakeBoldText(true);
                        pointLabelFormatter.getTextPaint().setStrokeWidth(pass == 1 ? 5 : 3);

                        final LineAndPointFormatter eqInBandDots1Format = new LineAndPointFormatter(
                                Integer.valueOf(Color.parseColor(pass == 1 ? "#FFAA0000" : "#88222222")), // line color
                                null,            // point color (none)
                                null,          // fill color (none)
                                pointLabelFormatter
                        );
                        eqInBandDots1Format.getLinePaint().setStrokeWidth(pass == 1 ? 18 : 12);
                        eqInBandDots1Format.setLegendIconEnabled(false);
                        plot.addSeries(
                                eqInBandDots1,
                                eqInBandDots1Format);

                        // The labeller is attached after the series has been added, and is given
                        // this pass's label map and the value 0.
                        eqInBandDots1Format.setPointLabeler(new LabelPointLabeler(eqInBandDots2Labels, 0));
                    }
                }



            }
        }catch(Exception e)
        {
            // If getEntries or drawing fails, the error is logged and any series already added in
            // this call stay on the plot.
            FileUtils.logError((Context) this.contextRef.get(), "XYPlotEQCurve", "12953 drawEqBars(, )", e);
        }
    }

    /**
     * Builds perceptionSeries and perceptionLabels but does not add them to the plot; updateView
     * does that. It also removes the EQ-applied frequency-response copies. In updateView they are
     * rebuilt when the EQ bars are shown.
     */
    public final void drawPerceptionCurves2() {

        Float generalGap = Float.NaN;
        try {

            XYPlotUtils.removeAllSeries(plot, EqPlotController.TAG_EQ_FR);

            Vector perceptions = buildPerceptionPresets();
            int valuesCnt = 0;
            // Each preset needs its values plus one NaN separator. For 22 presets that is the sum
            // of the value lengths plus 22.
            for(Object o : perceptions)
                valuesCnt += ((PerceptionExample) o).values.length + 1;

            perceptionSeries = new FixedSizeEditableXYSeries2("Perception examples", valuesCnt, TAG_PERCEPTION_SERIES);
            int j = 0;
            // Rebuilt on each call, so its keys always match the indices of the new series.
            perceptionLabels = new Hashtable();

            for(Object o : perceptions){
                PerceptionExample example = (PerceptionExample) o;
                // Only exact float matches of the six listed marker values receive the preset
                // label, so a marker such as 10.001 would get no label.
                for(int i = 0; i < example.values.length; i += 1) {
                    //values marked with .001 carry the label
                    if(
                            example.values[i] == 8.001f
                                    ||
                                    example.values[i] == 12.001f
                                    ||
                                    example.values[i] == -8.001f
                                    ||
                                    example.values[i] == -12.001f
                                    ||
                                    example.values[i] == 6.001f
                                    ||
                                    example.values[i] == -6.001f
                            )
                        perceptionLabels.put(j, example.label);
                    // values[i] is plotted at frequencies[offset + i], so the values array plus
                    // the offset must stay inside the frequency array.
                    perceptionSeries.setX(example.frequencies[example.offset + i], j);
                    // Values are drawn 20 dB lower, so a marker value of 8.001 appears at -11.999.
                    perceptionSeries.setY(example.values[i] + -20, j);
                    j += 1;
                }

                // A NaN point after each preset keeps consecutive presets from being joined by a
                // line.
                perceptionSeries.setX(generalGap, j);
                perceptionSeries.setY(generalGap, j);
                j += 1;
            }

        }catch (Exception e) {
            // On failure the series may be partly filled; the error is logged and not rethrown.
            FileUtils.logError((Context) contextRef.get(), "XYPlotEQCurve", "17854 drwaPerceptionCurves(, )", e);
        }


    }


    /**
     * Selects the EQ element closest to the touched frequency
     * @param xValue touched frequency
     * @param yValue touched value on the y axis
     */
    public final void selectElementAt(float xValue, float yValue)
    {
        final XYPlot plot = this.plot;
        final EqCurve eqCurve = this.eqModel;

        boolean touchUpDown = false;
        // A touch counts as near the top or bottom when it falls in the upper or lower 30% of the
        // current y range. For a range of -60 to 20, that means above -4 or below -36.
        double touchDownBound = plot.getBounds().getMinY().doubleValue();
        double touchUpBound = plot.getBounds().getMaxY().doubleValue();
        double threasuold = Math.abs(touchUpBound - touchDownBound) * .3;

        if (yValue > touchUpBound - threasuold
                ||
                yValue < touchDownBound + threasuold)
            touchUpDown = true;

        /*
        Skip if either:
         perception curves and EQ bars are shown and the touch is near the top or bottom
        or
         perception curves are shown without EQ bars
         */
        if ((this.perceptionShown
                && this.eqBarsShown
                && touchUpDown
                )
                || (this.perceptionShown
                && !this.eqBarsShown)
        )
            return;


        // Picks the band nearest the touch by plain distance in Hz. Bands at 100 and 1000 Hz with
        // a touch at 400 give 300 versus 600, so 100 wins. Ties keep the lower index because the
        // comparison is strict. With an empty list, selected stays 0.
        ArrayList eqPs = eqCurve.getEntries();
        int selected = 0;
        double closestMedian = 9E99;
        for (int j = 0; j < eqPs.size(); j++) {
            double candidate = xValue;
            EqBand eqp = (EqBand) eqPs.get(j);
            double median = Math.abs(candidate - eqp.frequency);

            if (median < closestMedian) {
                selected = j;
                closestMedian = median;
            }
        }

        // When the nearest band is already the one findSingleEnabledIndex reports, the method
        // returns without redrawing anything.
        if (selected == eqCurve.findSingleEnabledIndex()
                ||
                selected == -1)
            return;

        // without the addon only elements inside the configured frequency range can be selected
        PluginDataManager pluginData = ApplicationHifiApps.apsManager;
        // Unless "ra_meter.eq_t60" is owned, a selection is allowed only when the touched
        // frequency lies inside the range stored under FREQUENCY_RANGE. The bounds are read from
        // the parts before and after the dots, with 80 and 220 passed as fallbacks.
        if(!pluginData.prefsHolder.isAnyOwned((Context) this.contextRef.get(), "ra_meter.eq_t60"))
        {
            Hashtable values = pluginData.settings;
            String rangeKey = SettingKeys.FREQUENCY_RANGE;
            double frequencyFrom = AudioUtil2.parseIntBeforeDots(80, (String)values.get(rangeKey));
            double frequencyTo = AudioUtil2.parseIntAfterDots(220, (String)pluginData.settings.get(rangeKey));
            // The test uses the touched frequency xValue, not the frequency of the chosen band.
            if(xValue <         frequencyFrom
                    ||
                    xValue > frequencyTo) {
                // With the fallbacks the title reads "… for 80 - 220 Hz". The method returns
                // before the selection changes.
                final String plotTitle = "" +
                        "Addon DRC, Equalizer and T60 settings"
                        + String.format(
                        Locale.ENGLISH,
                        " for %.0f - %.0f Hz",
                        frequencyFrom,
                        frequencyTo
                );
                plot.setTitle(plotTitle);
                plot.redraw();
                return;
            }
        }


        // Exactly one band ends up selected; all others are cleared.
        for (int index = 0; index < eqPs.size(); index++) {
            ((EqBand) eqPs.get(index)).selected = index == selected;
        }

        // Redraws gray and selected dots together, because a band moves between the two layers
        // when the selection changes.
        drawEqBars2(true);
        drawEqCurve2();

        plot.redraw();
    }


    /**
     * Set gain of selected single EQ element
     * @param dB new gain, limited to +/- 15 dB
     */
    public final void setSelectedGain(double dB)
    {
        // This debug title stays only when no band is selected; otherwise the title is replaced
        // below.
        String title = "setSelectElement_dB(" + dB + ", )";
        this.plot.setTitle(title);

        // Limits the gain to ±15 dB: signum × 30 / 2 turns 22 into 15 and -40 into -15. A NaN gain
        // fails the comparison and is passed on unchanged.
        if(Math.abs(dB) > 15)
        {
            dB = Math.signum(dB) * 30 / 2;
        }

        // Nothing is written when findSingleEnabledIndex returns -1.
        int selected = this.eqModel.findSingleEnabledIndex();
        if(selected != -1)
        {
            final Plot plot = this.plot;

            final EqBand eqBand = (EqBand) this.eqModel.getEntries().get(selected);
            // The gain is replaced, not added to: the caller passes the full new gain.
            eqBand.gain = dB;

            // Only the selected dot changes, so the gray dots are kept.
            drawEqBars2(false);
            drawEqCurve2();

            // The title shows the band label and its gain with one decimal, for example "EQ:
            // <label> Hz: 3.5 dB".
            title = "EQ: " + eqBand.getLabel() + String.format(Locale.ENGLISH, " Hz: %.1f dB", eqBand.gain);
            plot.setTitle(title);

        }
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final XYPlot plot = this.plot;

        try {
            final View container = view;
            final int screenW = container.getWidth();

            // pointF is in screen pixels and drives the direction tests; touchX and touchY are in
            // plot units and drive selection and gain.
            PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
            float touchX = XYPlotUtils.screenToSeriesX(plot, motionEvent.getX()).floatValue();
            float touchY = plot.screenToSeriesY(motionEvent.getY()).floatValue();
            PointF touchOrigin = this.touchOrigin;
            // The origin is reset when a new finger goes down, or when there is no origin yet.
            if(touchOrigin == null
                    || (motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                touchOrigin = pointF;
            }
            this.touchOrigin = touchOrigin;
            plot.screenToSeriesX(touchOrigin.x).floatValue();
            // The origin's y in plot units. Gain is set to touchY minus this value, so a finger 5
            // dB above the origin sets +5 dB.
            float updatedOriginY = plot.screenToSeriesY(this.touchOrigin.y).floatValue();
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case  MotionEvent.ACTION_DOWN:
                {
                    // Only an idle controller starts a new gesture here; in other states
                    // ACTION_DOWN just updates the title.
                    if(this.touchState == TOUCHSTATENOTHING) {
                        this.touchState = TOUCHSTATEFIRSTINCOMING;
                        XYPlot plot2 = plot;
                        XYPlotUtils.removeAllSeries(plot2, EqPlotController.TAG_HINT_TEXT);
                        plot2.screenToSeriesX(motionEvent.getX()).floatValue();
                    }

                    // Shows the touched frequency and level as a rounded readout until the gesture
                    // ends.
                    plot.setTitle(String.format(Locale.ENGLISH, "Touch registerd: %.0f Hz  %.0f dB", Float.valueOf(touchX), Float.valueOf(touchY)));
                    plot.redraw();
                    plot.getTitle().getText().toString();
                    long currentTimeMillis = Calendar.getInstance().getTime().getTime();

                    return true;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    final EqCurve eqModel = this.eqModel;
                    // The first move compares pixel travel from the origin: a mostly sideways move
                    // starts selection, otherwise gain editing starts. If no band is enabled yet,
                    // the band under the finger is selected first.
                    if(this.touchState == TOUCHSTATEFIRSTINCOMING) {
                        // the first move decides between selecting by frequency and changing the gain
                        if(eqModel.findSingleEnabledIndex() == -1)
                            selectElementAt(touchX, touchY);
                        this.touchState = Math.abs(pointF.x - this.touchOrigin.x) > Math.abs(pointF.y - this.touchOrigin.y)
                                ? TOUCHSTATEMOVEHORIZONTALLY
                                : TOUCHSTATEMOVEVERTICALLY;
                        // After the decision the origin moves to the current point, so gain
                        // changes are measured from here.
                        this.touchOrigin = new PointF(motionEvent.getX(), motionEvent.getY());
                        XYPlotUtils.removeAllSeries(plot, EqPlotController.TAG_HINT_TEXT);
                    }

                    final int touchState = this.touchState;
                    // Each sideways step reselects the band under the finger. The direction is
                    // then tested again from the last step, so a mostly vertical step switches to
                    // gain editing.
                    if(touchState == TOUCHSTATEMOVEHORIZONTALLY) {
                        selectElementAt(touchX, touchY);
                        final boolean horizontal = Math.abs(pointF.x - this.touchOrigin.x) > Math.abs(pointF.y - this.touchOrigin.y);
                        this.touchOrigin = new PointF(motionEvent.getX(), motionEvent.getY());
                        this.touchState = horizontal ? TOUCHSTATEMOVEHORIZONTALLY : TOUCHSTATEMOVEVERTICALLY;
                    } else if(touchState == TOUCHSTATEMOVEVERTICALLY) {
                        // If the finger has left the span between the neighbouring bands, the band
                        // under it is selected before the gain is set. The first band has 0 as its
                        // lower bound and the last band has 9.9E100 as its upper bound. For bands
                        // at 100, 250, 500 and 1000 Hz with 500 selected, a finger at 1200 Hz
                        // selects 1000.
                        int selected = eqModel.findSingleEnabledIndex();
                        if(selected == -1) {
                            selectElementAt(touchX, touchY);
                        } else {
                            // reselect when the finger left the range between the neighbouring elements
                            double lowerFrequency = selected == 0
                                    ? 0.0
                                    : ((EqBand) eqModel.getEntries().get(selected - 1)).frequency;
                            double upperFrequency = selected >= eqModel.getEntries().size() - 1
                                    ? 9.9E100
                                    : ((EqBand) eqModel.getEntries().get(selected + 1)).frequency;
                            double frequency = touchX;
                            if(frequency < lowerFrequency || frequency > upperFrequency)
                                selectElementAt(touchX, touchY);
                        }
                        // The gain follows the vertical distance from the origin in plot units,
                        // and setSelectedGain clamps it to ±15 dB.
                        setSelectedGain(touchY - updatedOriginY);
                    } else if(touchState == TOUCHSTATEMULTITOUCH && motionEvent.getPointerCount() == 1) {
                        this.touchState = Math.abs(pointF.x - this.touchOrigin.x) > Math.abs(pointF.y - this.touchOrigin.y)
                                ? TOUCHSTATEMOVEHORIZONTALLY
                                : TOUCHSTATEMOVEVERTICALLY;
                        XYPlotUtils.removeAllSeries(plot, EqPlotController.TAG_HINT_TEXT);
                    } else if(this.touchState == TOUCHSTATEMULTITOUCH) {
                        PointF secondPoint = new PointF(motionEvent.getX(1), motionEvent.getY(1));
                        PointF secondTouch = this.secondTouch;
                        this.secondTouch = secondTouch == null ? secondPoint : secondTouch;
                        double dx = pointF.x - this.touchOrigin.x;
                        double dy = pointF.y - this.touchOrigin.y;
                        double firstDistance = Math.sqrt(dy * dy + dx * dx);
                        double dx2 = secondPoint.x - this.secondTouch.x;
                        double dy2 = secondPoint.y - this.secondTouch.y;
                        if(firstDistance + Math.sqrt(dy2 * dy2 + dx2 * dx2) > 5.0) {
                            view.getWidth();
                            view.getWidth();
                            plot.setTitle("selectSeveralElementsAt(" + touchX + ", "
                                    + plot.screenToSeriesX(secondPoint.x).floatValue() + ")");
                        }
                    }
                    plot.redraw();
                    return true;
                }
                // A lift while still in the first-incoming state is a tap, and it selects the band
                // at the lift point. In this branch touchState is left as it is, so the next
                // ACTION_DOWN finds it already in the first-incoming state.
                case MotionEvent.ACTION_UP:
                {int touchState = this.touchState;
                    final String title = this.originalTitle;
                    if(touchState == TOUCHSTATEFIRSTINCOMING) {
                        selectElementAt(XYPlotUtils.screenToSeriesX(plot, motionEvent.getX()).floatValue(), plot.screenToSeriesY(motionEvent.getY()).floatValue());
                        plot.setTitle(title);
                    } else {
                        this.touchState = TOUCHSTATENOTHING;
                        plot.setTitle(title);
                    }
                    plot.redraw();
                }
                    return true;

                // When one of two fingers lifts, the remaining finger continues as a vertical gain
                // drag.
                case MotionEvent.ACTION_POINTER_UP:
                {
                    this.touchState = TOUCHSTATEMOVEVERTICALLY;
                    XYPlot plot2 = plot;
                    XYPlotUtils.removeAllSeries(plot2, EqPlotController.TAG_HINT_TEXT);}
                    return true;

                // A second finger more than 5 px from the first sets the zoom state, which no move
                // branch acts on. The title reports that the second finger is ignored.
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    if(Math.hypot(motionEvent.getX(0) - motionEvent.getX(1), motionEvent.getY(0) - motionEvent.getY(1)) > 5.0) {
                        this.touchState = TOUCHSTATEZOOMLASTPANNINGAXIS;
                        XYPlotUtils.removeAllSeries(plot, EqPlotController.TAG_HINT_TEXT);
                    }
                    plot.setTitle("second finger not relevant");
                    plot.getTitle().getText().toString();
                }
                    return true;

                // Other actions change nothing, and the method still returns true.
                default:
                    motionEvent.getAction();
                    motionEvent.getAction();
            }return true;

        } catch(Exception e)
        {
            // Errors are logged through the limited logger with an id and the value 10. The event
            // is still reported as handled.
            FileUtils.logErrorLimited((Context)this.contextRef.get(), "XYPlotEQCurve", "41855 ", e, "41855", 10);
        } return true;
    }


}
