package unnamed;

import android.media.LoudnessCodecController;

import com.google.common.util.concurrent.MoreExecutors;

/** Creates the platform loudness controller of an audio session. */
public final class ob {
    private ob() {
    }

    public static LoudnessCodecController b(int audioSession, LoudnessUpdatePassThrough listener) {
        return LoudnessCodecController.create(audioSession, MoreExecutors.directExecutor(), listener);
    }
}
