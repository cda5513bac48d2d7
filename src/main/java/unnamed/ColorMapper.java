package unnamed;

import android.graphics.Color;

import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;

/**
 * Maps a level 0..1 to the colour of a heat map or spectrogram scheme: Black (black to white),
 * White (white to black), Gray/Yellow (dark gray to yellow), Glow (black, red, yellow, white) and
 * Rainbow (blue, cyan, green, yellow, red).
 */
public final class ColorMapper {
    private static final int[] GLOW = {0xff000000, 0xff800000, 0xffff0000, 0xffffa000, 0xffffff00, 0xffffffff};
    private static final int[] RAINBOW = {0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000};

    public static int getColor(double value, HeatMapFormatter.COLOR_SCHEME scheme) {
        double v = Double.isNaN(value) ? 0 : Math.max(0, Math.min(1, value));
        if (scheme == null) scheme = HeatMapFormatter.COLOR_SCHEME.CS_RAINBOW;
        switch (scheme) {
            case CS_BLACK: return blend(0xff000000, 0xffffffff, v);
            case CS_WHITE: return blend(0xffffffff, 0xff000000, v);
            case CS_YELLOW: return blend(0xff303030, 0xffffff00, v);
            case CS_GLOW: return ramp(GLOW, v);
            default: return ramp(RAINBOW, v);
        }
    }

    private static int ramp(int[] colors, double v) {
        double p = v * (colors.length - 1);
        int i = Math.min(colors.length - 2, (int) p);
        return blend(colors[i], colors[i + 1], p - i);
    }

    private static int blend(int a, int b, double t) {
        return Color.argb(255,
                (int) Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }
}
