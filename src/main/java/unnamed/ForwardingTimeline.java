/*
 * Wraps a timeline and forwards window and period lookups to it. It then marks each filled
 * WindowState or PeriodState as a placeholder and returns the object the caller passed in.
 */
package unnamed;

public final class ForwardingTimeline extends WrappingTimeline {
    public ForwardingTimeline(TimelineSource timeline) {
        super(timeline);
    }

    @Override
    public final WindowState fillWindow(int i, WindowState event, long j) {
        timeline.fillWindow(i, event, j);
        event.isPlaceholder = true;
        return event;
    }

    @Override
    public final PeriodState fillPeriod(int index, PeriodState period, boolean flag) {
        timeline.fillPeriod(index, period, flag);
        period.isPlaceholder = true;
        return period;
    }
}
