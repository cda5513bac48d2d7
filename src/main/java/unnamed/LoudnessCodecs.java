/*
 * Static factories for LoudnessCodecController that pass a shared adapter instance as the executor
 * argument of create and the given callback as its listener.
 */
package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessCodecs {
    public static LoudnessCodecController createWithCallback(int sessionId, LoudnessCallback callback) {
        return LoudnessCodecController.create(sessionId, LoudnessCallbackAdapter.INSTANCE, callback);
    }

    public static LoudnessCodecController createWithFlowCallback(int sessionId, LoudnessFlowCallback callback) {
        return LoudnessCodecController.create(sessionId, FlowCallbackAdapter.INSTANCE, callback);
    }
}
