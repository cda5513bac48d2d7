package unnamed;

/** Provides a value on request. */
public interface st1 {
    Object get();
}
