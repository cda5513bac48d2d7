package unnamed;

/** Base of marker types. */
public interface MarkerBase {
}
