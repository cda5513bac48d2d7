package unnamed;

/** A mutable int shared between a screen and its listeners, e.g. the option chosen in a dialog. */
public final class Counter {
    public int count;

    public Counter(int count) {
        this.count = count;
    }
}
