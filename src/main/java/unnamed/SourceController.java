package unnamed;

/**
 * Takes the seek map of a media source once the source knows it.
 */
public interface SourceController {
    void attachSource(SeekableSource source);
}
