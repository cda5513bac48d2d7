package unnamed;

/** Kind 8: hands SEI samples to the caption tracks (rl2[]) of a MultiHolder. */
public final class SeiCaptionTrackWriter implements iw5.Consumer {
    public final int kind;
    public final MultiHolder holder;

    public SeiCaptionTrackWriter(int kind, MultiHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void consume(long timeUs, yy4 data) {
        SharedUtils.parseSeiMessages(timeUs, data, (rl2[]) holder.secondary);
    }
}
