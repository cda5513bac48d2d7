package unnamed;

/** The media library's log tag. */
public final class n55 {
    public static final String a = "ExoPlayerImpl";

    private n55() {
    }
}
