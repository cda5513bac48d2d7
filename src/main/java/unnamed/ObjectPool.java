package unnamed;

/** Pool of one kind of cached objects (AudioUtil2.CACHE is kind 14); only its kind is read. */
public final class ObjectPool {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }
}
