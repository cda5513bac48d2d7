package unnamed;

/** Supplies a new resource object on each call. */
public interface ResourceSupplier {
    Object get();
}
