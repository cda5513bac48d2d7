package unnamed;

/** The source of the results that a ResultHolder receives. */
public interface ResultSource {
}
