package unnamed;

/** The caption outputs that SEI messages of a track are written to. */
public final class SeiSource {
    public final CaptionOutput[] messages;

    public SeiSource(CaptionOutput[] messages) {
        this.messages = messages;
    }
}
