package unnamed;

/** The window settings of the IR view's waterfall, spectrogram and FDW sliders. */
public final class CurveKey {
    private CurveKey() {
    }

    /**
     * Ties the window sliders of the IR view to the window mode: 4 (free) leaves all of them free;
     * 1 (waterfall) and 3 (FDW) give every slice the first window's shape, so the last rise and
     * top+fall follow the first ones; 2 (CSD) lets every window end where the first one ends, so the
     * last top+fall shrinks by the distance of the last window. Tied sliders are disabled.
     */
    public static void updateSliders(int windowMode, boolean free, ConvMode usage, AdjustState slices, AdjustState firstWindow,
                                     AdjustState lastWindow, AdjustState rise, AdjustState topFall, AdjustState lastRise,
                                     AdjustState lastTopFall) {
        boolean tied = !free && windowMode != 4;
        if (tied) {
            lastRise.setValue(rise.value);
            lastTopFall.setValue(windowMode == 2
                    ? Math.max(lastTopFall.minValue, topFall.value - (lastWindow.value - firstWindow.value)) : topFall.value);
        }
        lastRise.seekBar.setEnabled(!tied);
        lastTopFall.seekBar.setEnabled(!tied);
    }
}
