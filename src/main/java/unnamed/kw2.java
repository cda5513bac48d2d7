package unnamed;

/**
 * The spec of a work request: id (a), state (b), worker class (c), input merger (d), input (e)
 * and output (f) data, initial delay (g), interval (h), flex (i), constraints (j), run attempts
 * (k), backoff policy (l) and delay (m), enqueue time (n), minimum retention (o), schedule time
 * (p), expedited (q), out-of-quota policy (r).
 */
public final class kw2 {
    public String a;
    public int b;
    public String c;
    public String d;
    public v20 e = v20.c;
    public v20 f = v20.c;
    public long g;
    public long h;
    public long i;
    public ex j = ex.i;
    public int k;
    public int l = 1;
    public long m = 30000L;
    public long n;
    public long o;
    public long p = -1L;
    public boolean q;
    public int r = 1;

    public kw2() {
    }

    public kw2(String id, String workerClassName) {
        this.a = id;
        this.c = workerClassName;
    }
}
