package unnamed;

/** Size of a video in pixels. */
public final class VideoInfo {
    public final int width;
    public final int height;

    public VideoInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
