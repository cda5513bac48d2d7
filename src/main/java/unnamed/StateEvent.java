package unnamed;

/**
 * A player state change, sent to the player's listeners.
 */
public final class StateEvent {
    public final StateSnapshot snapshot;

    public StateEvent(StateSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
