package unnamed;

/** The lock that selection states share; kind tells its users apart. */
public final class SharedLock {
    public final int kind;

    public SharedLock(int kind) {
        this.kind = kind;
    }
}
