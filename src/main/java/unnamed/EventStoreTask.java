/*
 * One class does three jobs, chosen by kind, and first, second and third hold different objects
 * for each constructor. As a DrcTask, run either plots each channel's FIR input curve from the
 * folder's DRC directory or, for kind 3, rebuilds the burst plot row by row. As a PointLabeler,
 * getLabel returns the three distance strings at the triangle's midpoints.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.PlotFormatters;

import java.util.Hashtable;
import java.util.Vector;

/**
 * kind 8: a DrcTask that draws, for each channel of a DRC folder, the correction curve that the
 * generic FIR calculation takes as input (drc48000_<channel>.txt), tagged TAG_DEBUG_GENERICFIR_INPUT.
 * kind 4: labels the midpoints (points 1, 3 and 5) of the triangle of the room view with the
 * distances AB, BC and AC.
 * kind 3: draws the bursts view (BurstDialogFragment): per measurement pair of the selected group
 * one CurveDataSource row, left and right channel side by side, in the selected mode: the
 * measured bursts (FR_TD_NEUTRAL) or the test-convolved ones of the folder (drcBursts,
 * caricatureBursts); the right channel delayed by the folder's R/L delay.
 */
public final class EventStoreTask implements DrcTask, PointLabeler {
    /**
     * run branches on it: 3 draws bursts, and any other value draws FIR inputs.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * FIR input plot: the context reads the txt files and the plot receives the series. run works
     * on its folder argument, not on first.
     */
    public EventStoreTask(OneDrcFolder folder, Context context, XYPlot plot, int kind) {
        this.kind = kind;
        this.first = folder;
        this.second = context;
        this.third = plot;
    }

    /**
     * Burst view: the dialog supplies the spinner, the curve list and the plot, and mode picks
     * which burst table is drawn.
     */
    public EventStoreTask(BurstDialogFragment dialog, OneDrcFolder folder, ConvolutionMode2 mode, int kind) {
        this.kind = kind;
        this.first = dialog;
        this.second = folder;
        this.third = mode;
    }

    /**
     * Triangle labels: the distance strings for points 1, 3 and 5.
     */
    public EventStoreTask(String ab, String bc, String ac, int kind) {
        this.kind = kind;
        this.first = ab;
        this.second = bc;
        this.third = ac;
    }

    @Override
    public void run(OneDrcFolder folder) throws Exception {
        if (kind == 3) {
            drawBursts(folder);
            return;
        }
        Context context = (Context) second;
        XYPlot plot = (XYPlot) third;
        String dir = folder.getDirPath(ConvolutionMode2.V_FR_TD_FOR_DRC);
        for (DrcPhaseCache ch : (Vector<DrcPhaseCache>) folder.channels) {
            // A null curve skips its channel, so the plot may hold fewer series than there are
            // channels.
            FrequencyResponse fr = DrcCurveEditor.readDrcTxtFile2(context, dir, ch.channel);
            if (fr == null)
                continue;
            FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(ch.channel.longName, fr.frequenciesHz.length,
                    "TAG_DEBUG_GENERICFIR_INPUT");
            series.setGroupTitle("FIR input " + ch.channel.longName);
            for (int i = 0; i < fr.frequenciesHz.length; i++) {
                series.setX(fr.frequenciesHz[i], i);
                series.setY(fr.valueDb[i], i);
            }
            // The FR channel is drawn red; every other channel is blue.
            plot.addSeries(series, PlotFormatters.fmttr(ch.channel == Channel.FR ? Color.RED : Color.BLUE,
                    PlotFormatters.FORMATTER_TYP.DRC_OUTER, series));
        }
        plot.redraw();
    }

    private void drawBursts(OneDrcFolder folder) {
        BurstDialogFragment dialog = (BurstDialogFragment) first;
        ConvolutionMode2 mode = (ConvolutionMode2) third;
        // Caricature and DRC modes use convolved bursts per channel. Any other mode gets null,
        // which burstsOf takes as the measured mic signal.
        Hashtable bursts = mode == ConvolutionMode2.FR_TD_CARICATURE ? folder.caricatureBursts
                : mode == ConvolutionMode2.V_FR_TD_FOR_DRC ? folder.drcBursts : null;
        LabeledItem group = (LabeledItem) dialog.spinnerBurstSelect.getSelectedItem();
        // A null group means no filter, so every measurement row is drawn.
        Vector selected = group == null ? null : (Vector) group.tag;
        // Without a DRC calculation, the right channel is drawn unshifted.
        double delayMs = folder.drcCalc == null ? 0 : folder.drcCalc.delayRlMs;
        DrcPhaseCache left = folder.getOrCreateChannel(Channel.FL, false);
        DrcPhaseCache right = folder.getOrCreateChannel(Channel.FR, false);
        // Rows run to the longer channel's measurement count, but at most 8 are drawn.
        int rows = Math.max(left == null ? 0 : left.measurements.size(), right == null ? 0 : right.measurements.size());
        int row = 0;
        for (int i = 0; i < rows && row < 8; i++) {
            // The row's measurement, used for the filter and the series title, comes from left
            // when it has an i-th entry, otherwise from right.
            Measurement original = (Measurement) (left != null && i < left.measurements.size() ? left : right).measurements.get(i);
            if (selected != null && !selected.contains(original)) {
                continue;
            }
            CurveDataSource curve = dialog.findOrCreateCurve(delayMs, mode);
            // A curve that already holds a series is not reused; a fresh one is added so each row
            // gets its own.
            if (curve.seriesA != null || curve.seriesB != null) {
                curve = new CurveDataSource(dialog, delayMs, mode);
                dialog.curves.add(curve);
            }
            // row numbers drawn rows from 1, and skipped measurements do not advance it.
            curve.value = ++row;
            for (int side = 0; side < 2; side++) {
                DrcPhaseCache ch = side == 0 ? left : right;
                double[] samples = ch == null ? null : burstsOf(dialog.activity, bursts, ch, i);
                if (samples == null) {
                    continue;
                }
                // The channel's first measurement gives the sample rate used for all of its
                // bursts.
                int sr = ((Measurement) ch.measurements.get(0)).sampleRate;
                if (side == 1 && delayMs != 0) {
                    // The delay in milliseconds is rounded to samples: 1.5 ms at 48000 Hz gives 72
                    // samples of delay on the right channel.
                    samples = shift(samples, (int) Math.round(delayMs * sr / 1000.0));
                }
                FixedSizeEditableXYSeries2 series = curve.setSamples(side == 1, samples, sr,
                        ch.channel.longName + " " + original.getDirBaseName());
                dialog.plotBurst.addSeries(series, PlotFormatters.fmttr(side == 0 ? Color.BLUE : Color.RED,
                        PlotFormatters.FORMATTER_TYP.TD_DIRECT, series));
            }
        }
    }

    /** The bursts of the i-th measurement of a channel: measured, or from the convolved table. */
    private static double[] burstsOf(Context c, Hashtable bursts, DrcPhaseCache ch, int i) {
        Measurement m;
        if (bursts == null) {
            if (i >= ch.measurements.size()) {
                return null;
            }
            m = (Measurement) ch.measurements.get(i);
            // The mic recording is read only once and kept on the measurement, so later redraws
            // reuse it.
            if (m.micInput == null) {
                m.micInput = ConvolutionJob.readWav(c, m.dirName, "mic.wav", null, new XmlElement("", ""));
            }
        } else {
            Vector convolved = (Vector) bursts.get(ch.channel);
            // A channel that is missing from the table, or has no i-th convolved entry, gives no
            // burst.
            if (convolved == null || i >= convolved.size()) {
                return null;
            }
            m = (Measurement) convolved.get(i);
        }
        return m.micInput;
    }

    /** Delays (positive) or advances (negative) samples by n, keeping the length. */
    static double[] shift(double[] samples, int n) {
        double[] out = new double[samples.length];
        for (int i = 0; i < out.length; i++) {
            // Example with n = 2 on [a, b, c, d]: [0, 0, a, b]. With n = -1 the result is [b, c,
            // d, 0].
            int src = i - n;
            out[i] = src >= 0 && src < samples.length ? samples[src] : 0.0;
        }
        return out;
    }

    @Override
    public String getLabel(XYSeries series, int index) {
        // Only points 1, 3 and 5 get text; every other point gets an empty label.
        switch (index) {
            case 1:
                return (String) first;
            case 3:
                return (String) second;
            case 5:
                return (String) third;
            default:
                return "";
        }
    }
}
