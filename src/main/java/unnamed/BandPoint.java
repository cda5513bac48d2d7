package unnamed;

/** A point of a band: its index and value (SwitchComparator kinds 16 and 17). */
public final class BandPoint {
    public final int index;
    public final float value;

    public BandPoint(int index, float value) {
        this.index = index;
        this.value = value;
    }
}
