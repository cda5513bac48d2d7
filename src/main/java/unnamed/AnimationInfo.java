package unnamed;

/**
 * The special effect of a view animation.
 */
public final class AnimationInfo extends EffectInfo {
    public AnimationInfo(Runnable onComplete) {
        super(onComplete);
    }
}
