package unnamed;

import android.os.Build;

import androidx.media3.common.util.Util;

/**
 * Media helpers: time unit conversion, track type names, bundle keys and file-type brands.
 */
public final class AudioUtil3 {
    public static final String tag = "AudioUtil3";
    /** Device, model, maker and SDK level, for log lines. */
    public static final String debugInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    public static String describeTrackType(int trackType) {
        return Util.getTrackTypeString(trackType);
    }

    /** The key under which field number id is stored in a Bundle. */
    public static String bundleKey(int id) {
        return Util.intToStringMaxRadix(id);
    }

    public static String toKey(int id) {
        return Util.intToStringMaxRadix(id);
    }

    /** The four characters of a brand code packed into an int. */
    public static String brandToString(int brand) {
        return BrandFormatter.format(brand);
    }
}
