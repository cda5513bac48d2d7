package unnamed;

/** What a Converter makes from a codec's settings: a codec adapter that can be released. */
public interface Converted {
    void release();
}
