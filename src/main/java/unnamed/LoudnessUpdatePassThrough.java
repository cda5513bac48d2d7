/*
 * Answers loudness updates from the platform's loudness controller by returning the proposed codec
 * parameters unchanged.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

/** Passes loudness parameter updates of the kind-holder's codecs on unchanged. */
public final class LoudnessUpdatePassThrough implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public final MultiHolder holder;

    public LoudnessUpdatePassThrough(MultiHolder holder) {
        this.holder = holder;
    }

    @Override
    public Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle codecValues) {
        // No key is added, changed or removed, so the codec receives exactly the values offered.
        return codecValues;
    }
}
