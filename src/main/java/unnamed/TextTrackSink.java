package unnamed;

/** A text track sink (MultiPlayer.openTrack): like TextTrackWriter, for ExtractorSink outputs. */
public final class TextTrackSink implements TrackSink {
    public final TrackSink delegate;
    public final TextParserProvider parserProvider;
    public boolean hasNonTextTracks;

    public TextTrackSink(TrackSink delegate, TextParserProvider parserProvider) {
        this.delegate = delegate;
        this.parserProvider = parserProvider;
    }
}
