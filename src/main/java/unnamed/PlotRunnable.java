package unnamed;

/** Posted after the pressure map resumed: redraws the plot once it is laid out. */
public final class PlotRunnable implements Runnable {
    public final PressureMapFragment fragment;
    public final int kind;

    public PlotRunnable(PressureMapFragment fragment, int kind) {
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
