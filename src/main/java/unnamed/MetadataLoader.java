package unnamed;

/**
 * Loads the emoji font and tells the callback the result.
 */
public interface MetadataLoader {
    void load(ExecutorLoaderCallback callback);
}
