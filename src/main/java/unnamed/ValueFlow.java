package unnamed;

/** A flow of values that a collector is given one by one (kotlin Flow.collect shape). */
public interface ValueFlow {
    Object collect(zo0 collector, wx continuation);
}
