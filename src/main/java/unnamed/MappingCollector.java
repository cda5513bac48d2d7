package unnamed;

/** Hands each value of a flow on to another collector (kind 0: unchanged). */
public final class MappingCollector implements zo0 {
    public final int kind;
    public final zo0 downstream;

    public MappingCollector(int kind, zo0 downstream) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public void h(Object value) {
        downstream.h(value);
    }
}
