package unnamed;

/** The client of the remote metadata service. */
public interface l30 {
}
