/*
 * Maps an AdsExhaustedEvent to a new event with the same label, index, details and active flag,
 * replacing only the level when overrideValue is positive.
 */
package unnamed;

import java.util.function.UnaryOperator;

public final class TrackRebuilder implements UnaryOperator {
    public final int overrideValue;

    public TrackRebuilder(int v) {
        this.overrideValue = v;
    }

    @Override
    public final Object apply(Object arg) {
        // Any other argument type makes this cast throw ClassCastException.
        AdsExhaustedEvent event = (AdsExhaustedEvent) arg;
        // a positive override replaces the event's level
        int level = overrideValue > 0 ? overrideValue : event.level;
        return new AdsExhaustedEvent(event.label, event.index, event.details, level, event.active);
    }
}
