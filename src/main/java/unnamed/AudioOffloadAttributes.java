/*
 * Holds three offload flags and turns them into either an OffloadSupport or an
 * OffloadFormatSupport, both built from this same object. Each builder rejects a secondary flag
 * that is set while formatSupported is false.
 */
package unnamed;

public final class AudioOffloadAttributes {
    public boolean formatSupported;
    public boolean gaplessOffload;
    public boolean spatialOffload;

    /**
     * The arguments come as format, spatial, gapless, which differs from the order the fields are
     * declared in.
     */
    public AudioOffloadAttributes(
            boolean formatSupported, boolean spatialOffload, boolean gaplessOffload) {
        this.formatSupported = formatSupported;
        this.spatialOffload = spatialOffload;
        this.gaplessOffload = gaplessOffload;
    }

    public OffloadSupport buildOffload() {
        // For example (false, true, false) logs and yields null, while (false, false, false) still
        // builds.
        if (!formatSupported && (spatialOffload || gaplessOffload)) {
            Logger2.log(
                    "Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new OffloadSupport(this);
    }

    public OffloadFormatSupport buildOffloadFormat() {
        if (!formatSupported && (spatialOffload || gaplessOffload)) {
            Logger2.log(
                    "Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new OffloadFormatSupport(this);
    }

    public AudioOffloadAttributes() {}
}
