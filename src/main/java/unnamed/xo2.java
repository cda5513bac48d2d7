package unnamed;

import androidx.media3.common.util.Util;

/** Media3's Util under the short name that the media files use. */
public final class xo2 {
    public static String y(int i) {
        return Util.intToStringMaxRadix(i);
    }
}
