package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

/** Passes loudness parameter updates of the kind-holder's codecs on unchanged. */
public final class t81 implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public final MultiHolder holder;

    public t81(MultiHolder holder) {
        this.holder = holder;
    }

    @Override
    public Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle codecValues) {
        return codecValues;
    }
}
