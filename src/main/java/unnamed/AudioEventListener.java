package unnamed;

/** Told audio events on the thread of its CodecHandler (kind 1). */
public interface AudioEventListener {
    void onEvent(AudioEvent event);
}
