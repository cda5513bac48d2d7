package unnamed;

/** Factory of one kind of indexed objects (AudioUtil2.POOL is kind 17); only its kind is read. */
public final class IndexedFactory {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }
}
