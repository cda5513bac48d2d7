package unnamed;

import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SettingKeys;

import java.util.Vector;

/**
 * The parts of a series report (MeasurementSeriesReport), by kind. 18 (summaryTask): primary the
 * bass evaluation as RoomBubble, secondary the series result it was made from, tertiary the
 * report, quaternary the report settings. 19 (analyzer): primary the rule results that rate the
 * reverberation, secondary the measurements, tertiary the activity. 8 (resultHolder): the report,
 * its pair comparisons, the floor reflections and the rule results, set by the report.
 */
public final class SummaryTask {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public SummaryTask(int kind, boolean unused) {
        this.kind = kind;
    }

    public SummaryTask(SettingKeys settings, MeasurementSeriesResult result, MeasurementSeriesReport report, int kind, boolean unused) {
        this(kind, unused);
        this.primary = new RoomBubble(result);
        this.secondary = result;
        this.tertiary = report;
        this.quaternary = settings;
    }

    public SummaryTask(MultiplexHolder ruleResults, Vector measurements, ResponseActivity activity) {
        this(19, false);
        this.primary = ruleResults;
        this.secondary = measurements;
        this.tertiary = activity;
    }
}
