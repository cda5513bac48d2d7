package unnamed;

import androidx.media3.common.Timeline;

/** Scratch Window and Period objects that timeline lookups fill in, reused between calls. */
public final class PeriodHolder {
    public final Timeline.Window window = new Timeline.Window();
    public final Timeline.Period period = new Timeline.Period();
}
