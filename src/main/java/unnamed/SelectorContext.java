package unnamed;

/** What a track selection runs in: the device's audio capabilities. */
public final class SelectorContext {
    public final MultiPlayer spatializer;

    public SelectorContext(MultiPlayer spatializer) {
        this.spatializer = spatializer;
    }
}
