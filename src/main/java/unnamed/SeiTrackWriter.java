package unnamed;

/** Hands SEI samples to the caption tracks (y73[]) of a MultiHolder. */
public final class SeiTrackWriter implements iw5.Consumer {
    public final MultiHolder holder;

    public SeiTrackWriter(MultiHolder holder) {
        this.holder = holder;
    }

    @Override
    public void consume(long timeUs, yy4 data) {
        SharedUtils.parseSeiMessages(timeUs, data, (y73[]) holder.secondary);
    }
}
