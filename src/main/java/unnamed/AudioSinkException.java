package unnamed;

/** An audio sink write that failed, with the AudioTrack error code. */
public final class AudioSinkException extends Exception {
    public final int errorCode;

    public AudioSinkException(int errorCode) {
        super("AudioTrack write failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
