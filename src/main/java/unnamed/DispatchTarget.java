package unnamed;

/** Receives dispatched items. */
public interface DispatchTarget {
    void dispatchTo(DispatchItem item);
}
