package unnamed;

/** DRM keys that were not found. */
public final class KeyNotFoundException extends Exception {
    public KeyNotFoundException() {
        super("DRM keys not found");
    }
}
