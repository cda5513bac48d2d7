/*
 * Immutable holder pairing a sample source and format with a count.
 */
package unnamed;

public final class TimedSample {
    public final SampleSource source;
    public final SampleFormat format;
    public final int count;

    public TimedSample(SampleSource source, SampleFormat format, int count, long offsetUs) {
        this.source = source;
        this.format = format;
        this.count = count;
    }
}
