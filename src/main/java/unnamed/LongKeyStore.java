/*
 * Operations of a store keyed by long values: lookup, floor search, adding, removal.
 */
package unnamed;

public interface LongKeyStore {
    void clear();
    FlagSet getEntry(long key);
    boolean tryAdd(Packet packet, long time);
    long floorKey(long key);
    void removeAt(long key);
    long findIndex(long key);
}
