package unnamed;

/** A loading media period: the sample buffers of its tracks and its extractor (TaskRunnable kind 17 releases them). */
public final class MediaLoaderPeriod {
    public final SampleBuffer[] sampleBuffers;
    public final ExtractorHolder extractorHolder = new ExtractorHolder();

    public MediaLoaderPeriod(SampleBuffer[] sampleBuffers) {
        this.sampleBuffers = sampleBuffers;
    }
}
