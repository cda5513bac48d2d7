package unnamed;

/** The extractor of a loading media period and the input it reads. */
public final class ExtractorHolder {
    public Object extractor;
    public Object extractorInput;
}
