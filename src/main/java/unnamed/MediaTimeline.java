package unnamed;

import java.util.LinkedHashMap;

/** The periods of what is played, by uid; EMPTY has none. */
public class MediaTimeline {
    public static final MediaTimeline EMPTY = new MediaTimeline();

    public final LinkedHashMap<Object, PeriodInfo> periods = new LinkedHashMap<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    /** Copies the period with this uid into period and returns it. */
    public PeriodInfo getPeriod(Object uid, PeriodInfo period) {
        PeriodInfo found = periods.get(uid);
        if (found == null) {
            throw new IllegalArgumentException("no period " + uid);
        }
        return period.set(found.uid, found.durationUs, found.windowOffsetUs);
    }
}
