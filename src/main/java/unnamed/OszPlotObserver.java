package unnamed;

import com.androidplot.xy.XYPlot;

import java.util.Observable;
import java.util.Observer;

/** Redraws the oscilloscope plot whenever its data source has moved the shown window. */
public final class OszPlotObserver implements Observer {
    public final Oscilloscope oscilloscope;
    public final XYPlot plot;

    public OszPlotObserver(Oscilloscope oscilloscope, XYPlot plot) {
        this.oscilloscope = oscilloscope;
        this.plot = plot;
    }

    @Override
    public void update(Observable observable, Object data) {
        plot.redraw();
    }
}
