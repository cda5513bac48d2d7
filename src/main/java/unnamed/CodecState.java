/*
 * Holds mutable counters and flags together with a fixed 256-entry int table and an engine object
 * that the constructor chooses from the type argument.
 */
package unnamed;

public final class CodecState {
    public boolean enabled;
    public int state;
    public int position;
    public int limit;
    public int offset;
    public int length;
    public int count;
    public final Object engine;
    public final int[] table;

    public CodecState(int type) {
        // Type 1 selects ParsableBytes and every other value selects ByteReader; both branches
        // allocate the same 256-entry table, and all counters start at zero.
        switch (type) {
            case 1:
                this.engine = new ParsableBytes();
                this.table = new int[256];
                return;
            default:
                this.engine = new ByteReader();
                this.table = new int[256];
                return;
        }
    }
}
