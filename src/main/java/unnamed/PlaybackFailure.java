package unnamed;

/** A playback error: raised while a message is delivered to the player, kept in the playback state. */
public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
