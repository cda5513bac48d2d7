package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Takes the caption data of one sample at its presentation time.
 */
public interface SampleConsumer {
    void consume(long presentationTimeUs, ParsableByteArray data);
}
