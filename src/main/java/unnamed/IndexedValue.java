/*
 * Pairs an int type with an arbitrary payload; both fields are final.
 */
package unnamed;

public final class IndexedValue {
    public final int type;
    public final Object payload;

    public IndexedValue(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
