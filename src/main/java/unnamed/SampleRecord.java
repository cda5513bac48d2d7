package unnamed;

import java.io.Serializable;

public final class SampleRecord implements Serializable
{
    public final long timeUs;
    public final int flags;
    public final BeatDetector format;

    public SampleRecord(final long timeUs, final int flags, final BeatDetector format) {
        this.timeUs = timeUs;
        this.flags = flags;
        this.format = format;
    }

    public final int sampleCount() {
        return this.format.window.values.length;
    }
}
