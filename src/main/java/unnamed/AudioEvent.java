package unnamed;

/** An audio event handed to an AudioEventListener on its handler's thread. */
public final class AudioEvent {
    public final int type;
    public final Object data;

    public AudioEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
