package unnamed;

/** A factory of objects. */
public interface Factory {
    Object create();
}
