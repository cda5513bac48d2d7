package unnamed;

/**
 * Gives track ids: a prefix (program) and a counter. c/a check that it was set up, d/b move to the
 * next id; d (field) is the track id and e its text form.
 */
public final class sm2 {
    private final String prefix;
    private final int first;
    private final int step;
    public int d = Integer.MIN_VALUE;
    public String e;

    public sm2(int programNumber, int first, int step) {
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.first = first;
        this.step = step;
    }

    public void c() {
        if (d == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public void d() {
        d = d == Integer.MIN_VALUE ? first : d + step;
        e = prefix + d;
    }

    public void a() {
        c();
    }

    public void b() {
        d();
    }
}
