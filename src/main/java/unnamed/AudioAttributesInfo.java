package unnamed;

/** Usage and content type of played audio (android.media.AudioAttributes constants). */
public final class AudioAttributesInfo {
    public final int usage;
    public final int contentType;

    public AudioAttributesInfo(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }
}
