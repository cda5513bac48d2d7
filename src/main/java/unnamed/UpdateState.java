package unnamed;

/** Media data of one load: its track type and the format it carries. */
public final class UpdateState implements MediaData {
    public final int trackType;
    public final Object trackFormat;

    public UpdateState(int trackType, Object trackFormat) {
        this.trackType = trackType;
        this.trackFormat = trackFormat;
    }
}
