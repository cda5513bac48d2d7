package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.xy.XYPlot;

/**
 * Touch on the floor plan of the room dialog: the item chosen in the "move" spinner goes to the
 * touched point (plot values in m, positions in mm), its bubble follows, and the "please move"
 * hint is hidden.
 */
public final class PlotTouchListener implements View.OnTouchListener {
    public final AppCompatActivity activity;
    public final Spinner spinner;
    public final XYPlot plot;
    public final ConstraintLayout pleaseMoveLayout;

    public PlotTouchListener(AppCompatActivity activity, Spinner spinner, XYPlot plot, ConstraintLayout pleaseMoveLayout) {
        this.activity = activity;
        this.spinner = spinner;
        this.plot = plot;
        this.pleaseMoveLayout = pleaseMoveLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        PlacementOption option = (PlacementOption) spinner.getSelectedItem();
        if (option == null || !plot.getGraph().containsPoint(event.getX(), event.getY())) {
            return true;
        }
        int x = (int) Math.round(plot.screenToSeriesX(event.getX()).doubleValue() * 1000.0);
        int y = (int) Math.round(plot.screenToSeriesY(event.getY()).doubleValue() * 1000.0);
        option.coordinate.shift(x - option.coordinate.x, y - option.coordinate.y, 0, option.lowerBound, option.upperBound);
        option.room.selectedPosition = option.coordinate;
        pleaseMoveLayout.setVisibility(View.GONE);
        Check.linkPlot(plot, spinner);
        plot.redraw();
        return true;
    }
}
