package unnamed;

/**
 * A running special effect of a fragment transition; complete() tells its operation, once, that
 * the effect has ended.
 */
public class EffectInfo {
    private Runnable onComplete;

    public EffectInfo(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public final void complete() {
        Runnable action = onComplete;
        onComplete = null;
        if (action != null) {
            action.run();
        }
    }
}
