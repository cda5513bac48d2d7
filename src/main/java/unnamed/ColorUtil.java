package unnamed;

import android.graphics.Color;

/** Colour helpers for plots. */
public final class ColorUtil {
    /** Relative luminance 0..1 of an ARGB colour (Rec. 709 weights), to pick black or white text on it. */
    public static double luminance(int color) {
        return (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255.0;
    }
}
