package unnamed;

/** A failure of a media decoder. */
public class PlaybackDecoderException extends Exception {
    public PlaybackDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
