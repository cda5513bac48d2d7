package unnamed;

/**
 * A text track of an extractor (MultiPlayer.track): its samples are parsed into subtitles by the
 * parser factory before they reach the delegate; hasNonTextTracks is set once other tracks exist.
 */
public final class TextTrackWriter implements TrackWriter {
    public final TrackWriter delegate;
    public final TextParserFactory parserFactory;
    public boolean hasNonTextTracks;

    public TextTrackWriter(TrackWriter delegate, TextParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
