package unnamed;

/** A player's state as told to PlayerEventListener2.onStatus. */
public final class PlayerStatus {
    public final int state;
    public final String text;

    public PlayerStatus(int state, String text) {
        this.state = state;
        this.text = text;
    }
}
