package unnamed;

/** One named entry with a time and a value; clone gives an independent copy. */
public final class gz2 implements Cloneable {
    public String name;
    public long timeMs;
    public Object value;

    public gz2(String name, long timeMs, Object value) {
        this.name = name;
        this.timeMs = timeMs;
        this.value = value;
    }

    @Override
    public gz2 clone() {
        return new gz2(name, timeMs, value);
    }
}
