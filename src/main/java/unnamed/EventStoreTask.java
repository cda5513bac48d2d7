package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.PlotFormatters;

import java.util.Vector;

/**
 * kind 8: a DrcTask that draws, for each channel of a DRC folder, the correction curve that the
 * generic FIR calculation takes as input (drc48000_<channel>.txt), tagged TAG_DEBUG_GENERICFIR_INPUT.
 * kind 4: labels the midpoints (points 1, 3 and 5) of the triangle of the room view with the
 * distances AB, BC and AC.
 */
public final class EventStoreTask implements DrcTask, PointLabeler {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public EventStoreTask(OneDrcFolder folder, Context context, XYPlot plot, int kind) {
        this.kind = kind;
        this.first = folder;
        this.second = context;
        this.third = plot;
    }

    public EventStoreTask(String ab, String bc, String ac, int kind) {
        this.kind = kind;
        this.first = ab;
        this.second = bc;
        this.third = ac;
    }

    @Override
    public void run(OneDrcFolder folder) throws Exception {
        Context context = (Context) second;
        XYPlot plot = (XYPlot) third;
        String dir = folder.getDirPath(ConvolutionMode2.V_FR_TD_FOR_DRC);
        for (DrcPhaseCache ch : (Vector<DrcPhaseCache>) folder.channels) {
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
            plot.addSeries(series, PlotFormatters.fmttr(ch.channel == Channel.FR ? Color.RED : Color.BLUE,
                    PlotFormatters.FORMATTER_TYP.DRC_OUTER, series));
        }
        plot.redraw();
    }

    @Override
    public String getLabel(XYSeries series, int index) {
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
