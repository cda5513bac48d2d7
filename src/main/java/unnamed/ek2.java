package unnamed;

/** Loads stored metadata entries. */
public interface ek2 {
}
