package unnamed;

import java.util.function.Predicate;

/** kind 1: true for the smoothing mode the DRC folder uses. */
public final class DrcSmoothingModeMatcher implements Predicate<Measurement.FRSMOO> {
    public final OneDrcFolder folder;
    public final int kind;

    public DrcSmoothingModeMatcher(OneDrcFolder folder, int kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public final boolean test(Measurement.FRSMOO mode) {
        return mode == folder.frSettings.smoothingMode;
    }
}
