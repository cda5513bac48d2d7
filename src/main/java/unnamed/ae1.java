package unnamed;

/** A value that a kind-14 holder keeps in all three slots. */
public interface ae1 {
}
