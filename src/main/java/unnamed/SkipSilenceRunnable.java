package unnamed;

/** Tells the holder's PlayerEventListener2 (its secondary) that skip silence was toggled. */
public final class SkipSilenceRunnable implements Runnable {
    public final ValueHolder holder;
    public final boolean enabled;

    public SkipSilenceRunnable(ValueHolder holder, boolean enabled) {
        this.holder = holder;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        ((PlayerEventListener2) holder.secondary).onSkipSilenceEnabled(enabled);
    }
}
