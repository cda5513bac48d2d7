package unnamed;

/** A media extractor that can be released. */
public interface Extractor2 {
    void release();
}
