package unnamed;

/** What a loader does after an error: a (0 retry, 1 retry and reset, 2 stop, 3 stop fatal) and b, the retry delay. */
public final class o71 {
    public final int a;
    public final long b;

    public o71(int a, long b) {
        this.a = a;
        this.b = b;
    }
}
