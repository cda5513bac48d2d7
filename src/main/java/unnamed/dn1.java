package unnamed;

import java.util.function.Predicate;

/** kind 1: true for the smoothing mode the DRC folder uses. */
public final class dn1 implements Predicate<Measurement.FRSMOO> {
    public final OneDrcFolder folder;
    public final int kind;

    public dn1(OneDrcFolder folder, int kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public final boolean test(Measurement.FRSMOO mode) {
        return mode == folder.frSettings.smoothingMode;
    }
}
