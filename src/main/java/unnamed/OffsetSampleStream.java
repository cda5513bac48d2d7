/*
 * SampleStream wrapper that shifts time by a fixed offset: sampleOffsetUs is added to the timeUs
 * of samples it reads and subtracted from skip positions, so callers see shifted times while the
 * delegate keeps its own. isReady and maybeThrowError pass straight through.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

public final class OffsetSampleStream implements SampleStream {
    public final SampleStream delegate;
    public final long sampleOffsetUs;

    public OffsetSampleStream(SampleStream delegate, long sampleOffsetUs) {
        this.delegate = delegate;
        this.sampleOffsetUs = sampleOffsetUs;
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public void maybeThrowError() throws IOException {
        delegate.maybeThrowError();
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int formatRequired) {
        int result = delegate.readData(formatHolder, buffer, formatRequired);
        // Only a -4 result has its buffer time shifted; other results leave the buffer as read.
        if (result == -4) {
            buffer.timeUs += sampleOffsetUs;
        }
        return result;
    }

    @Override
    public int skipData(long positionUs) {
        // With an offset of 1,000,000 and positionUs 1,500,000, the delegate skips to 500,000.
        return delegate.skipData(positionUs - sampleOffsetUs);
    }
}
