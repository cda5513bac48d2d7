package unnamed;

/**
 * Constraints of a work request: network type (a), charging (b), device idle (c), battery not
 * low (d), storage not low (e), trigger delays (f, g), content uri triggers (h); i has none.
 */
public final class ex {
    public static final ex i = new ex(0);

    public int a = 1;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public long f = -1L;
    public long g = -1L;
    public rx h = new rx();

    public ex(int unused) {
    }
}
