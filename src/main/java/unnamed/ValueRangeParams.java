package unnamed;

/**
 * The allowed ranges, explanation, help page and unit of one two-value setting of the report
 * settings (for example the Hz range of the room mode rating).
 */
public final class ValueRangeParams {
    public final int lowMin;
    public final int lowMax;
    public final int highMin;
    public final int highMax;
    public final String message;
    public final String helpPage;
    public final String unit;

    public ValueRangeParams(int lowMin, int lowMax, int highMin, int highMax, String message, String helpPage, String unit) {
        this.lowMin = lowMin;
        this.lowMax = lowMax;
        this.highMin = highMin;
        this.highMax = highMax;
        this.message = message;
        this.helpPage = helpPage;
        this.unit = unit;
    }
}
