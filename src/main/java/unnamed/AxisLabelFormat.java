package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/** Labels of the right range axis: the phase or group delay that a range value stands for. */
public final class AxisLabelFormat extends Format {
    private final AxisLimits limits;
    private final DecimalFormat format = new DecimalFormat("#0.##");

    public AxisLabelFormat(AxisLimits limits) {
        this.limits = limits;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        double y = ((Number) obj).doubleValue();
        if (Double.isNaN(limits.tdMin) || Double.isNaN(limits.frMin)) {
            return toAppendTo;
        }
        return format.format(limits.toTd(y), toAppendTo, pos);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return null;
    }
}
