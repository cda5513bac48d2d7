package unnamed;

import java.util.function.Predicate;

import unnamed.Measurement.FRSMOO;

/** True for the smoothing mode that the folder's FR settings hold. */
public final class FrFilterPredicate implements Predicate<FRSMOO> {
    public final OneDrcFolder folder;
    public final int kind;

    public FrFilterPredicate(OneDrcFolder folder, int kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public boolean test(FRSMOO mode) {
        return mode == folder.frSettings.smoothingMode;
    }
}
