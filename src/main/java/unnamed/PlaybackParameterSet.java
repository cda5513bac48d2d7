package unnamed;

/** Speed and pitch of playback; DEFAULT plays at normal speed and pitch. */
public final class PlaybackParameterSet {
    public static final PlaybackParameterSet DEFAULT = new PlaybackParameterSet(1.0f, 1.0f);
    public final float speed;
    public final float pitch;

    public PlaybackParameterSet(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
