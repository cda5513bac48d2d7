package unnamed;

/**
 * Told on its handler's thread once an audio track was released in the background.
 */
public interface AudioReleaseListener {
}
