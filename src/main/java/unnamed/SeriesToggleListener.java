/*
 * Reacts to a checkbox by showing or hiding one plot line. When unchecked it sets the line paint
 * to color 0, and when checked it restores the stored color. It then writes the label into the
 * owning dialog's hint view and redraws the plot.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.androidplot.xy.LineAndPointFormatter;

public final class SeriesToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PlotLegendDialog owner;
    public final LineAndPointFormatter formatter;
    public final int color;
    public final String label;

    public SeriesToggleListener(PlotLegendDialog dialog, LineAndPointFormatter lineFormatter, int i, String label) {
        owner = dialog;
        formatter = lineFormatter;
        color = i;
        this.label = label;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        LineAndPointFormatter lineFormatter = formatter;
        if (!checked) {
            // ARGB 0 is fully transparent, so the line disappears while its data stays in the
            // series.
            lineFormatter.getLinePaint().setColor(0);
        } else {
            lineFormatter.getLinePaint().setColor(color);
        }
        TextView textView = owner.hintView;
        String str = label;
        // A null label shows as empty text instead of being passed to setText.
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        // A paint change only appears after the plot is redrawn.
        owner.plot.redraw();
    }
}
