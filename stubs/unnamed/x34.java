package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/**
 * Stand-in for the ads SDK's crash reporter (AudioUtil.reportError): ads are not rebuilt, so a
 * reported error goes to the log, sampled at the given rate (1 = every error).
 */
public final class x34 {
    private static x34 instance;
    private final Random random = new Random();

    private x34() {
    }

    public static synchronized x34 f(Context context) {
        if (instance == null) {
            instance = new x34();
        }
        return instance;
    }

    public void d(Throwable e, String message, float sampleRate) {
        if (random.nextFloat() < sampleRate) {
            Log.e("AdsCrashReporter", message, e);
        }
    }
}
