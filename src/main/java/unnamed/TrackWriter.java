package unnamed;

/** The output of one track of an extractor (ExtractorOutput.track). */
public interface TrackWriter {
}
