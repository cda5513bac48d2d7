package unnamed;

/** The playback speed used to estimate the position; DEFAULT is 1. */
public final class SpeedParameters {
    public static final SpeedParameters DEFAULT = new SpeedParameters(1.0f);
    public final float speed;

    public SpeedParameters(float speed) {
        this.speed = speed;
    }
}
