package unnamed;

/** Posted after the T60 view resumed: redraws once the plot is laid out. */
public final class RedrawRunnable implements Runnable {
    public final T60Fragment fragment;
    public final int kind;

    public RedrawRunnable(T60Fragment fragment, int kind) {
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
