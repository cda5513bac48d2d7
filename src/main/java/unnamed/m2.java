package unnamed;

/** Holds the application context (s). */
public final class m2 {
    public final Object s;

    public m2(Object s) {
        this.s = s;
    }
}
