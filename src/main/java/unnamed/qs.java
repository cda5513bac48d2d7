package unnamed;

/** A report object that the encoder registry writes. */
public interface qs {
}
