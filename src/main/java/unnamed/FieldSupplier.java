/*
 * Supplies one field of a SlotSource chosen by a fixed index: 0 to 13 map to slot0 to slot13, and
 * any other index, such as 14 or -1, returns the source object itself. The slot is read on each
 * supply call rather than captured in the constructor, so a later change to that slot on the
 * source is what gets returned.
 */
package unnamed;

public final class FieldSupplier implements ExtendedCallback {
    public final int index;
    public final SlotSource source;

    public FieldSupplier(SlotSource source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object supply() {
        switch (index) {
            case 0:
                return source.slot0;
            case 1:
                return source.slot1;
            case 2:
                return source.slot2;
            case 3:
                return source.slot3;
            case 4:
                return source.slot4;
            case 5:
                return source.slot5;
            case 6:
                return source.slot6;
            case 7:
                return source.slot7;
            case 8:
                return source.slot8;
            case 9:
                return source.slot9;
            case 10:
                return source.slot10;
            case 11:
                return source.slot11;
            case 12:
                return source.slot12;
            case 13:
                return source.slot13;
        }
        return source;
    }
}
