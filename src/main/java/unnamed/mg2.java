package unnamed;

/**
 * Parses subtitle data of one format.
 */
public interface mg2 {
}
