package unnamed;

/** Posted after the frequency response view resumed: kind 0 redraws the plot once it is laid out. */
public final class FrPlotRedrawTask implements Runnable {
    public final FrOverlayFragment fragment;
    public final int kind;

    public FrPlotRedrawTask(FrOverlayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.plot != null) {
            fragment.plot.redraw();
        }
    }
}
