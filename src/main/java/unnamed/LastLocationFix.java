package unnamed;

/** The last location fix a kind-22 holder saw, and when. */
public final class LastLocationFix {
    public android.location.Location last;
    public long timeMs;
}
