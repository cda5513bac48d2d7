/*
 * Event consumer that calls onRangeChanged with a fixed start and end on each object it accepts.
 * Every accepted object is cast to PlayerEvents, so any other type throws ClassCastException.
 */
package unnamed;

public final class RangeConsumer implements EventConsumer
{
    public final int start;
    public final int end;

    public RangeConsumer(final int start, final int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void accept(final Object o) {
        final int end = this.end;
        ((PlayerEvents)o).onRangeChanged(this.start, end);
    }
}
