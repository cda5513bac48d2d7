package unnamed;

import androidx.media3.extractor.TrackOutput;

/** The caption track outputs that CEA-608/708 data found in user data is written to (MultiCallback.consume). */
public final class Dispatcher {
    public final TrackOutput[] secondary;

    public Dispatcher(TrackOutput[] outputs) {
        this.secondary = outputs;
    }
}
